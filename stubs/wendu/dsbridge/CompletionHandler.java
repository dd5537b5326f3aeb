package wendu.dsbridge;

/**
 * Stand-in for dsbridge's CompletionHandler (not served by any registry here): how a Java call
 * hands its result back to the JavaScript that made it.
 */
public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();
}
