package nend.ads;

import android.view.View;

import net.nend.android.NendAdFullBoardView;

public class FullBoardCloseClickListener implements View.OnClickListener {
    public final NendAdFullBoardView board;

    public FullBoardCloseClickListener(NendAdFullBoardView board) {
        this.board = board;
    }

    @Override
    public void onClick(View v) {
        // Closing is handed to the board with the clicked view.
        NendAdFullBoardView.a(board, v);
    }
}
