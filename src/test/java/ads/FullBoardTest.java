package ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.*;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;
import java.util.*;

import ad.fullboard.listeners.*;
import ad.fullboard.listeners.FullBoardListener;
import nend.ads.*;
import net.nend.android.NendAdFullBoardView;
import net.nend.android.internal.ui.activities.fullboard.NendAdFullBoardActivity;

/** The full-board view and the full-board activity. */
@RunWith(RobolectricTestRunner.class)
public class FullBoardTest {
    private final List<String> heard = new ArrayList<>();

    private NendAdFullBoardView board(Activity activity) {
        Parcel parcel = Parcel.obtain();
        // The impression URL (fourth string) is null here, yet the impression still reaches the
        // listener.
        for (String s : new String[] {"u", "ad", "http://click", null, "i", "c", "t", "v", "d", "a"}) {
            parcel.writeString(s);
        }
        parcel.writeInt(7);
        parcel.writeByte((byte) 0);
        parcel.setDataPosition(0);
        AdInfo ad = AdInfo.CREATOR.createFromParcel(parcel);
        ad.listener = new AdInfoListener() {
            @Override public void onImpression(AdInfo info) { heard.add("impression"); }
            @Override public void onClick(AdInfo info) { heard.add("click"); }
        };
        NendAdFullBoardView board = new NendAdFullBoardView(activity, ad);
        board.setListener(() -> heard.add("close"));
        return board;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void boardSendsImpressionOnFirstDrawAndHandlesItsButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NendAdFullBoardView board = board(activity);
        activity.setContentView(board);
        idle(100);
        // A second draw must not send another impression.
        board.invalidate();
        idle(100);
        assertEquals(Arrays.asList("impression"), heard);
        board.closeButton.performClick();
        // The info button both closes and opens the click URL.
        board.infoButton.performClick();
        assertEquals(Arrays.asList("impression", "close", "close"), heard);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://click", page.getDataString());
    }

    @Test
    public void slideGoesBackThenSlidesToItsOffset() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NendAdFullBoardView board = board(activity);
        activity.setContentView(board);
        View target = new View(activity);
        board.addView(target, new FrameLayout.LayoutParams(100, 50));
        shadowOf(Looper.getMainLooper()).idle();
        // While the board is hidden the slide jumps to its end.
        board.setVisibility(View.INVISIBLE);
        // Schedules the slide to the -30 offset.
        new SlideOutListener(board, target, -30).onAnimationEnd(null);
        assertEquals(0, target.getLeft());
        idle(1000);
        // The layout moves by the offset: 0..100 becomes -30..70.
        assertEquals(-30, target.getLeft());
        assertEquals(70, target.getRight());

        board.setVisibility(View.VISIBLE);
        new SlideOutListener(board, target, -30).onAnimationEnd(null);
        assertEquals(0, target.getLeft());
        // The slide waits 1000 ms: nothing animates at 999 ms, and the next task starts it.
        idle(999);
        assertNull(target.getAnimation());
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(target.getAnimation() instanceof TranslateAnimation);
        // The layout moves only when the animation ends.
        assertEquals(0, target.getLeft());
        idle(1000);
        assertEquals(-30, target.getLeft());
        assertNull(target.getAnimation());
    }

    @Test
    public void boardActivityShowsClosesAndTellsTheRegistry() {
        // Listener and bitmap are found by the id the activity gets in EXTRA_ID.
        FullBoardListenerRegistry.listeners.put(5, new FullBoardListener() {
            @Override public void onShow() { heard.add("show"); }
            @Override public void onRefresh() { heard.add("refresh"); }
            @Override public void onHide() { heard.add("hide"); }
        });
        Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        FullBoardBitmapCache.bitmaps.put(5, image);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NendAdFullBoardActivity.class)
                .putExtra(NendAdFullBoardActivity.EXTRA_ID, 5);
        NendAdFullBoardActivity activity = Robolectric.buildActivity(NendAdFullBoardActivity.class, intent).setup().get();
        assertSame(image, ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap());
        // Closing finishes the activity and sends hide to the listener.
        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
        FullBoardListenerRegistry.refresh(5);
        FullBoardListenerRegistry.remove(5);
        // After remove, hide reaches no listener, so heard ends with refresh.
        FullBoardListenerRegistry.hide(5);
        assertEquals(Arrays.asList("show", "hide", "refresh"), heard);
        FullBoardBitmapCache.removeBitmap(5);
        assertNull(FullBoardBitmapCache.getBitmap(5));
    }
}
