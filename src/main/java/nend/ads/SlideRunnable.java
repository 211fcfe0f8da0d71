package nend.ads;

import android.view.animation.Animation;

import net.nend.android.NendAdFullBoardView;

public class SlideRunnable implements Runnable {

    public final SlideOutListener slideState;

    public SlideRunnable(SlideOutListener slideState) {
        this.slideState = slideState;
    }

    @Override
    public void run() {
        // When this returns true the view jumps straight to the offset with no animation.
        if (NendAdFullBoardView.c(this.slideState.fullBoard)) {
            // View移動共通処理
            slideState.target.layout(slideState.offset,
                    slideState.target.getTop(),
                    slideState.target.getWidth() - Math.abs(slideState.offset),
                    slideState.target.getBottom());
            return;
        }

        Animation animation = NendAdFullBoardView.a(slideState.offset);
        // SlideInListener fixes the final layout when the animation ends.
        animation.setAnimationListener(new SlideInListener(this));
        slideState.target.startAnimation(animation);
    }
}
