package com.bytedance.msdk.api;

/**
 * Stand-in for the ad mediation service's error (the service is not served here). The stand-in
 * has no third-party network behind it, so its own code and message are also the third party's.
 */
public class AdError {
    public final int code;
    public final String message;
    public final int thirdSdkErrorCode;
    public final String thirdSdkErrorMessage;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
        this.thirdSdkErrorCode = code;
        this.thirdSdkErrorMessage = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", thirdSdkErrorCode=" + thirdSdkErrorCode
                + ", thirdSdkErrorMessage=" + thirdSdkErrorMessage + "}";
    }
}
