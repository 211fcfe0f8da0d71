/*
 * Stand-in for the ad network SDK's full-board ad view, which is not available here. It shows
 * nothing of the ad itself: it holds the ad and the close listener, carries a close and an
 * information button, and registers the nend.ads listeners that act on it.
 */
package net.nend.android;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import nend.ads.AdInfo;
import nend.ads.FullBoardCloseClickListener;
import nend.ads.FullBoardInfoClickListener;
import nend.ads.FullBoardListener;
import nend.ads.FullBoardPreDrawListener;

public class NendAdFullBoardView extends FrameLayout {

    public final AdInfo ad;
    public FullBoardListener listener;
    public final ImageView closeButton;
    public final ImageView infoButton;

    public NendAdFullBoardView(Context context, AdInfo ad) {
        super(context);
        this.ad = ad;
        closeButton = new ImageView(context);
        closeButton.setOnClickListener(new FullBoardCloseClickListener(this));
        addView(closeButton);
        infoButton = new ImageView(context);
        infoButton.setOnClickListener(new FullBoardInfoClickListener(this));
        addView(infoButton);
        // The impression goes out on the first draw.
        getViewTreeObserver().addOnPreDrawListener(new FullBoardPreDrawListener(this));
    }

    public void setListener(FullBoardListener listener) {
        this.listener = listener;
    }

    /** The ad the board shows. */
    public static AdInfo a(NendAdFullBoardView board) {
        return board.ad;
    }

    /** The listener told when the board closes; null when none is set. */
    public static FullBoardListener b(NendAdFullBoardView board) {
        return board.listener;
    }

    /** Closes the board after a click on the given view: its listener is told. */
    public static void a(NendAdFullBoardView board, View clicked) {
        if (board.listener != null) {
            board.listener.onClose();
        }
    }

    /**
     * True while the board is not on screen: an animation runs only while drawn, so a slide then
     * jumps to its end.
     */
    public static boolean c(NendAdFullBoardView board) {
        return !board.isShown();
    }

    /** A horizontal slide from the view's place by offset pixels. */
    public static Animation a(int offset) {
        Animation animation = new TranslateAnimation(0, offset, 0, 0);
        animation.setDuration(500);
        return animation;
    }
}
