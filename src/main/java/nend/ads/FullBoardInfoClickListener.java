package nend.ads;

import android.view.View;

import net.nend.android.NendAdFullBoardView;

import app.util2.IntentHelper;

public class FullBoardInfoClickListener implements View.OnClickListener {
    public final NendAdFullBoardView board;

    public FullBoardInfoClickListener(NendAdFullBoardView board) {
        this.board = board;
    }

    @Override
    public void onClick(View v) {
        // The click URL is opened first; onClose runs only when a listener is set.
        IntentHelper.openUrl(v.getContext(), NendAdFullBoardView.a(board).getClickUrl());

        if (NendAdFullBoardView.b(board) != null) {
            NendAdFullBoardView.b(board).onClose();
        }
    }
}
