/*
 * Activity base whose subclasses must implement onSplashEnd; HTSplashActivity only logs it.
 */
package base;

import android.app.Activity;

/**
 * Base of the ad screens: each says what it does once its ad has ended.
 */
public abstract class BaseAdActivity extends Activity {

    public abstract void onSplashEnd();
}
