/*
 * Sets the new text on the view and then plays the platform fade-in on it, so each price appears
 * gradually.
 */
package billing;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

/**
 * Shows a new price with a fade-in.
 */
public final class PriceTextAnimator {
    private PriceTextAnimator() {
    }

    public static void animate(TextView view, String text, Context context) {
        view.setText(text);
        // The animation is loaded again on every call, and it replaces any fade still running on
        // the view.
        view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
    }
}
