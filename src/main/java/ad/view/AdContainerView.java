/*
 * FrameLayout that attaches itself to the activity's decor view while it is being built, so
 * callers never add it themselves.
 */
package ad.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holder for the native ad's container, laid over the activity's decor view.
 */
public class AdContainerView extends FrameLayout {

    public AdContainerView(Activity activity) {
        super(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this);
    }
}
