/*
 * Inherits all splash behaviour. Only splashKey changes, and it reads GromoreAdHelper.data
 * whenever it is called.
 */
package com.calsanex.libs.gromoread;

/**
 * The splash page on a landscape screen: it loads the landscape splash key.
 */
public class SplashAdActivityLand extends SplashAdActivity {
    @Override
    String splashKey() {
        return GromoreAdHelper.data.AT_SPLASH_LAND;
    }
}
