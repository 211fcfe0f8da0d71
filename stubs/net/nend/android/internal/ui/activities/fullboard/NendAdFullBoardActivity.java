/*
 * Stand-in for the ad network SDK's full-board ad activity, which is not available here. It shows
 * the bitmap FullBoardBitmapCache holds under its id with a close button, and tells the listener
 * FullBoardListenerRegistry holds under that id when it shows and when it is closed.
 */
package net.nend.android.internal.ui.activities.fullboard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ad.fullboard.listeners.FullBoardBitmapCache;
import ad.fullboard.listeners.FullBoardCallback;
import ad.fullboard.listeners.FullBoardCloseClickListener;
import ad.fullboard.listeners.FullBoardListenerRegistry;
import ads.sdk.core.AdCloseListener;

public class NendAdFullBoardActivity extends Activity {

    /** Intent extra: the id the ad's bitmap and listener are kept under. */
    public static final String EXTRA_ID = "id";

    public int id;
    public AdCloseListener closeListener;
    public ImageView imageView;
    public ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getIntExtra(EXTRA_ID, 0);
        closeListener = new FullBoardCallback(this);

        FrameLayout root = new FrameLayout(this);
        imageView = new ImageView(this);
        imageView.setImageBitmap(FullBoardBitmapCache.getBitmap(id));
        root.addView(imageView);
        closeButton = new ImageView(this);
        closeButton.setOnClickListener(new FullBoardCloseClickListener(this));
        root.addView(closeButton);
        setContentView(root);

        FullBoardListenerRegistry.show(id);
    }

    /** The id the activity's listener is registered under. */
    public static int a(NendAdFullBoardActivity activity) {
        return activity.id;
    }

    /** Reports the close to the activity's close listener. */
    public static void b(NendAdFullBoardActivity activity) {
        activity.closeListener.onClose();
    }
}
