package ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.*;
import android.graphics.drawable.*;
import android.os.*;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;
import java.util.stream.Collectors;

import ad.video.fullscreen.listeners.*;
import ad.view.*;
import ads.sdk.core.ui.format.player.event.PlayerEventListener;
import ads.sdk.core.ui.state.video.PlayerState;
import nend.ads.*;
import net.nend.android.internal.ui.activities.formats.FullscreenVideoPlayingActivity;
import net.nend.android.internal.ui.activities.interstitial.NendAdInterstitialActivity;
import net.nend.android.internal.ui.views.formats.RoundedImageView;

/** Fullscreen video controls and the interstitial container. */
@RunWith(RobolectricTestRunner.class)
public class VideoInterstitialTest {
    private final List<String> messages = new ArrayList<>();

    private FullscreenVideoPlayingActivity startVideo(boolean closeOnError) {
        // With a null handler, onReceiveResult runs on the thread that sends the result, so
        // messages are recorded in call order.
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override protected void onReceiveResult(int code, Bundle data) {
                // A TreeMap sorts the keys, so each record is stable, for example "11
                // {remainingMsec=12000, totalMsec=30000}".
                messages.add(code + (data == null ? "" : " " + new TreeMap<String, Object>(
                        data.keySet().stream().collect(Collectors.toMap(k -> k, data::get)))));
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenVideoPlayingActivity.class)
                .putExtra(FullscreenVideoPlayingActivity.EXTRA_RECEIVER, receiver)
                .putExtra(FullscreenVideoPlayingActivity.EXTRA_CLOSE_ON_ERROR, closeOnError);
        FullscreenVideoPlayingActivity activity = Robolectric.buildActivity(FullscreenVideoPlayingActivity.class, intent).setup().get();
        // No media plays here, so readiness is signalled by hand before any control is used.
        activity.player.listener.onReady();
        return activity;
    }

    @Test
    public void videoControlsAndPlayerEvents() {
        FullscreenVideoPlayingActivity activity = startVideo(false);
        PlayerEventListener player = activity.player.listener;
        player.onPlay();
        // Arguments are total and remaining time. The position is 30000 - 12000 = 18000.
        player.onTimeChanged(30000, 12000);
        assertEquals(18000, activity.position);
        activity.muteButton.performClick();
        // After one click the player is no longer muted.
        assertFalse(activity.player.muted);
        // The first tap on the root hides the controls and the second shows them again.
        activity.root.performClick();
        assertEquals(View.INVISIBLE, activity.controls.getVisibility());
        activity.root.performClick();
        activity.actionButton.performClick();
        // A position change that is not a completion pauses playback. With completion true, the
        // end card is shown.
        player.onPositionChanged(20000, false);
        assertEquals(PlayerState.PAUSING, activity.p);
        player.onPositionChanged(30000, true);
        assertEquals(View.VISIBLE, activity.endCard.getVisibility());
        activity.root.performClick();
        assertEquals(View.INVISIBLE, activity.controls.getVisibility());
        activity.replayButton.performClick();
        assertEquals(View.VISIBLE, activity.controls.getVisibility());
        assertEquals(PlayerState.PLAYING, activity.p);
        // Skipping stops playback and shows the end card without sending another message. The list
        // below ends at the replay's "10 {}".
        activity.skipButton.performClick();
        assertFalse(activity.player.playing);
        assertEquals(View.VISIBLE, activity.endCard.getVisibility());
        assertEquals(Arrays.asList("10 {}", "11 {remainingMsec=12000, totalMsec=30000}", "3",
                "12 {isCompletion=false, msec=20000}", "12 {isCompletion=true, msec=30000}", "10 {}"), messages);
        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());

        RoundedImageView image = new RoundedImageView(activity);
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // A failed image load leaves a light gray background. A later success shows the bitmap and
        // clears the background to transparent.
        new FailedImageCallback(activity, image).onResult(new RuntimeException("404"));
        assertEquals(Color.LTGRAY, ((ColorDrawable) image.getBackground()).getColor());
        new ImageLoadCallback(activity, image).onResult(bitmap);
        assertSame(bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) image.getBackground()).getColor());
    }

    @Test
    public void playerErrorEndsPlaybackOrClosesTheActivity() {
        FullscreenVideoPlayingActivity activity = startVideo(false);
        FullscreenVideoPlayingActivity.VideoPlayer released = activity.player;
        // An error releases the player and clears the activity's reference. The end card appears
        // only after the looper runs.
        released.listener.onError(1, "decode");
        assertTrue(released.released);
        assertNull(activity.player);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.endCard.getVisibility());
        // With closeOnError false the activity stays open, and replay builds a new player that is
        // playing.
        assertFalse(activity.isFinishing());
        activity.replayButton.performClick();
        assertTrue(activity.player.playing);

        FullscreenVideoPlayingActivity closing = startVideo(true);
        closing.player.listener.onError(2, "network");
        // With closeOnError true the same error finishes the activity.
        assertTrue(closing.isFinishing());
        // The list is a test field, so it holds the messages of both activities in order.
        assertEquals(Arrays.asList("10 {}", "13 {errorCode=1, errorMessage=decode}", "10 {}", "10 {}",
                "13 {errorCode=2, errorMessage=network}"), messages);
    }

    @Test
    public void interstitialRotatesAndDismisses() {
        NendAdInterstitialActivity activity = Robolectric.buildActivity(NendAdInterstitialActivity.class).setup().get();
        AdContainerView ad = activity.adView;
        assertEquals(View.VISIBLE, ad.portraitView.getVisibility());
        assertEquals(View.GONE, ad.landscapeView.getVisibility());
        Configuration land = new Configuration(activity.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Dispatched to the decor view, so the same activity and views handle the change without
        // being recreated.
        activity.getWindow().getDecorView().dispatchConfigurationChanged(land);
        assertEquals(View.GONE, ad.portraitView.getVisibility());
        assertEquals(View.VISIBLE, ad.landscapeView.getVisibility());
        // Landscape swaps in the landscape layout params for both the container and the image.
        assertSame(ad.landscapeParams, ad.container.getLayoutParams());
        assertSame(ad.landscapeImageParams, ad.imageView.getLayoutParams());
        assertEquals(AdShowResult.AD_LOAD_INCOMPLETE, ad.getStatus());
        // Once the landscape view has failed, the status reports an incomplete download instead of
        // an incomplete load.
        ad.landscapeView.statusCode = StatusCode.FAILED;
        assertEquals(AdShowResult.AD_DOWNLOAD_INCOMPLETE, ad.getStatus());
        ad.imageView.performClick();
        assertEquals(ClickAction.CLOSE, ad.status);
        assertTrue(activity.isFinishing());

        List<ClickAction> statuses = new ArrayList<>();
        // On focus loss the listener receives CLOSE for a null status and the status itself
        // otherwise. The activity finishes unless the status is CLOSE.
        for (ClickAction clicked : new ClickAction[] {null, ClickAction.DOWNLOAD, ClickAction.CLOSE}) {
            NendAdInterstitialActivity focus = Robolectric.buildActivity(NendAdInterstitialActivity.class).setup().get();
            focus.adView.setOnClickListener((ClickAction status) -> statuses.add(status));
            focus.adView.status = clicked;
            focus.getWindow().getDecorView().dispatchWindowFocusChanged(false);
            assertEquals(clicked != ClickAction.CLOSE, focus.isFinishing());
        }
        assertEquals(Arrays.asList(ClickAction.CLOSE, ClickAction.DOWNLOAD, ClickAction.CLOSE), statuses);
    }
}
