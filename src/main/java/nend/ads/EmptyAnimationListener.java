package nend.ads;

import android.view.animation.Animation;

/**
 * Leaves only onAnimationEnd for subclasses to write.
 */
public abstract class EmptyAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationRepeat(Animation animation) {
        // NOP
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // NOP
    }
}
