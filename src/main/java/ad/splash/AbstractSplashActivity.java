/*
 * Base activity for a splash-screen ad. initViews reads the current orientation and finds the
 * splash container, and loadSplashAd then builds a landscape or portrait splash ad with this
 * activity as its listener. Show and click callbacks report stats, while a failure or dismissal
 * goes through finishAfterDelay. The resumed flag ties finishAfterDelay to onPause and onResume,
 * so the activity closes only while it is in the foreground. initViews must run before
 * loadSplashAd and finishAfterDelay, since both use what it sets.
 */
package ad.splash;

import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.ht.adsdk.HTMainActivity;
import com.ht.adsdk.core.config.AdConfigHolder;

import errorlog.AdErrorLogger;

import scene.AdScene;

import stats.AdStatsReporter;

import util.AppLogger;

import base.BaseAdActivity;

public abstract class AbstractSplashActivity extends BaseAdActivity implements ISplashAdListener {

    public static final String TAG = "HT_AD_" + HTMainActivity.class.getSimpleName();

    // 超时时间
    public static final int FETCH_TIMEOUT_MS = 3000;

    public SplashAd splashAd;

    public LandSplashAd landSplashAd;

    public LinearLayout splashContainer;

    public ViewGroup adContainer;

    public ViewGroup.LayoutParams containerLayoutParams;

    public ViewGroup.LayoutParams adLayoutParams;

    /**
     * Cleared by onPause, and set by onResume or by a finishAfterDelay call that arrives while
     * paused.
     */
    public boolean resumed;

    //横竖屏状态
    public int orientation;

    public boolean adShown = false;

    public void initViews() {
        //获取横竖屏状态
        orientation = getResources().getConfiguration().orientation;
        // 广告容器
        splashContainer = findViewById(ad.splash.R.Id.com_ht_adsdk_splash_LinearLayout);
    }

    public void closeSplash() {
        // Runs the onSplashEnd hook before finishing, so it always runs when the splash closes.
        onSplashEnd();

        finish();
    }
    /**
     * 拉取广告
     */
    public void loadSplashAd() {

        AppLogger.log(TAG, "loadSplashAd");

        SplashAdParams adParams = new SplashAdParams.Builder().setFetchTimeout(FETCH_TIMEOUT_MS).setShowPreLoadPage(false).build();
        // Any orientation other than landscape, including an undefined one, gets the portrait
        // SplashAd, so only one of the two ad fields is set per load.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landSplashAd = new LandSplashAd(this, AdConfigHolder.INSTANCE.getSplashPosId(), this, adParams);
        } else {
            splashAd = new SplashAd(this, AdConfigHolder.INSTANCE.getSplashPosId(), this, adParams);
        }

    }

    public void finishAfterDelay(boolean needWaitJump) {
        // A call while paused only sets the flag. For example, if the ad is dismissed while
        // paused, resumed becomes true, and the next onResume sees true and closes at once.
        if (!resumed) {
            resumed = true;
            return;
        }
        if (needWaitJump) {
            // 等待一段时间后关闭开屏
            splashContainer.postDelayed(this::closeSplash, 1000);
        } else {
            closeSplash();
        }
    }

    /*********************************************************************************************************************
     *  ISplashAdListener
     ********************************************************************************************************************/

    @Override
    public void onAdShow() {
        AdStatsReporter.getInstance().reportShow(this, AdScene.AdType.SPLASH, AdConfigHolder.INSTANCE.getSplashPosId(), null);
    }

    /**
     * This String overload does nothing; only the no-argument onAdShow reports a show.
     */
    @Override
    public void onAdShow(String s) {
    }

    @Override
    public void onAdFailed(int code, String msg) {
        AdErrorLogger.logError(this,code,"开屏");
        // A failed load closes the splash through the same delayed path as a dismissal.
        finishAfterDelay(true);
    }

    @Override
    public void onAdFailed(String s) {

    }

    @Override
    public void onAdClick() {
        AdStatsReporter.getInstance().reportClick(this, AdScene.AdType.SPLASH, AdConfigHolder.INSTANCE.getSplashPosId(), null);
    }

    @Override
    public void onAdDismissed() {
        finishAfterDelay(true);
    }

    /*********************************************************************************************************************
     *  Override
     ********************************************************************************************************************/

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is true here only if finishAfterDelay ran while paused. A normal return finds false
        // after onPause and just marks the activity as resumed.
        if (resumed) {
            finishAfterDelay(false);
        }
        resumed = true;
    }

    @Override
    public void onDestroy() {
        // Only the ad built for the load orientation is non-null, so each field is checked on its
        // own.
        if (splashAd != null) {
            splashAd.destroyAd();
        }
        if (landSplashAd != null) {
            landSplashAd.destroyAd();
        }
        super.onDestroy();
    }
}
