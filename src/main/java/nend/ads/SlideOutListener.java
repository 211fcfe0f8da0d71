package nend.ads;

import android.view.View;
import android.view.animation.Animation;

import net.nend.android.NendAdFullBoardView;

public class SlideOutListener extends EmptyAnimationListener {

    public final NendAdFullBoardView fullBoard;

    public final View target;

    public final int offset;

    public SlideOutListener(final NendAdFullBoardView fullBoard, final View target, final int offset) {
        this.fullBoard = fullBoard;
        this.target = target;
        this.offset = offset;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Puts the view back at x 0 before the next slide is scheduled.
        target.layout(
                0,
                target.getTop(),
                target.getWidth(),
                target.getBottom());
        target.setAnimation(null);

        // 1000ms待ってからアニメーションを行う
        fullBoard.postDelayed(new SlideRunnable(this), 1000);
    }
}
