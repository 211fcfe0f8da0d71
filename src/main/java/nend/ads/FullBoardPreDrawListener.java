package nend.ads;

import android.view.ViewTreeObserver;

import net.nend.android.NendAdFullBoardView;

public class FullBoardPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final NendAdFullBoardView board;

    public FullBoardPreDrawListener(NendAdFullBoardView board) {
        this.board = board;
    }

    @Override
    public boolean onPreDraw() {
        // インプレッション送信をする
        NendAdFullBoardView.a(board).sendImpression();

        // The observer is fetched again because an earlier one may no longer be alive.
        ViewTreeObserver observer = board.getViewTreeObserver();

        // Removing from a dead observer throws, so the check comes first.
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        }

        // Returning true lets the current frame draw.
        return true;
    }
}
