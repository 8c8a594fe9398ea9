/*
 * Holds native-ad state for one position id and its inflated container. The constructor runs
 * initNative, which inflates the container and sets loaded only when posId is non-empty and native
 * ads are enabled in config. When that succeeds, the constructor sends handler message 17 with no
 * delay. loaded then gates pause and resume, which toggle active, and isReady always returns
 * false.
 */
package ad.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.manager.handler.HTHandler;

import ad.splash.R;

import controller.NativeAdController;

public class NativeAdView implements NativeAdController {

    public static final String TAG = "HT_AD_" + NativeAdView.class.getSimpleName();

    public Activity activity;

    public String posId;

    public boolean loaded;

    /**
     * Starts true and is changed only by pause and resume, and only once loaded is set.
     */
    public boolean active = true;

    public FrameLayout container;

    public NativeAdView(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;

        initNative();

        // The message is sent only when initNative succeeded, so an empty posId or disabled native
        // ads send nothing.
        if (loaded) {
            HTHandler.getInstance().send(17, 0L);
        }
    }

    public final void initNative() {
        // 检查代码位ID是否为空及原生广告是否开启
        if (TextUtils.isEmpty(posId) || !AdConfigHolder.INSTANCE.isNativeEnabled()) {
            loaded = false;
        } else {

            container = (FrameLayout) LayoutInflater.from(activity).inflate(R.Layout.com_ht_adsdk_layout_native, null);

            AdConfigHolder.INSTANCE.isNativeShowEnabled();

            AdConfigHolder.INSTANCE.isNativeCloseEnabled();

            AdConfigHolder.INSTANCE.isNativeRefreshEnabled();

            loaded = true;
        }
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * 清除原生模版view中内容
     */
    public final void clearContainer() {
        // container is set only when initNative succeeded, so call this only while loaded is true.
        container.removeAllViews();
    }

    @Override
    public void destroy() {
        // Drops only the activity reference; the container and the flags stay as they are.
        activity = null;
    }

    @Override
    public void pause() {
        if (loaded) {
            active = false;
        }
    }

    @Override
    public void resume() {
        if (loaded) {
            active = true;
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void showAd() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void setInterval(long interval) {

    }

    @Override
    public void loadAd() {
    }

    @Override
    public void refreshAd() {
    }

    public final void release() {
    }
}
