package nend.ads;

import android.view.animation.Animation;

public class SlideInListener extends EmptyAnimationListener {

    public final SlideRunnable slideRunnable;

    public SlideInListener(SlideRunnable slideRunnable) {
        this.slideRunnable = slideRunnable;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Pins the view at the shifted position so it stays there once the animation is cleared.
        slideRunnable.slideState.target.layout(slideRunnable.slideState.offset,
                slideRunnable.slideState.target.getTop(),
                slideRunnable.slideState.target.getWidth()
                        - Math.abs(slideRunnable.slideState.offset),
                slideRunnable.slideState.target.getBottom());
        // Clears the finished animation so it does not run again.
        slideRunnable.slideState.target.setAnimation(null);
    }
}
