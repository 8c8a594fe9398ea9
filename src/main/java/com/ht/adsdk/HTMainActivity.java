package com.ht.adsdk;

import android.app.Activity;

/**
 * The game's launcher screen; the ad layer follows it through HTLifecycle.
 */
public class HTMainActivity extends Activity {
}
