package ad.video.fullscreen.listeners;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import ads.sdk.core.ui.format.player.event.PlayerEventListener;
import ads.sdk.core.ui.state.video.PlayerState;
import net.nend.android.internal.ui.activities.formats.FullscreenVideoPlayingActivity;

/**
 * Turns player events into numbered messages sent through FullscreenVideoPlayingActivity.b and
 * keeps activity.p in step with playback.
 */
public class VideoPlaybackListener implements PlayerEventListener {
    public final FullscreenVideoPlayingActivity activity;

    /**
     * Constructs listener object that points to main view.
     *
     * @param activity main activity
     */
    public VideoPlaybackListener(final FullscreenVideoPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(final int currentPosition, final boolean completed) {
        Bundle bundle = new Bundle();
        bundle.putInt("msec", currentPosition);
        bundle.putBoolean("isCompletion", completed);
        // Message 12 carries the position in milliseconds and whether playback has finished.
        FullscreenVideoPlayingActivity.b(activity).send(12, bundle);
        FullscreenVideoPlayingActivity.a(activity, currentPosition);

        // On completion the controls from i are shown and those from a hidden; otherwise the stop
        // counts as a pause.
        if (completed) {
            activity.p = PlayerState.COMPLETED;
            FullscreenVideoPlayingActivity.i(activity).setVisibility(View.VISIBLE);
            FullscreenVideoPlayingActivity.a(activity).setVisibility(View.INVISIBLE);
        } else {
            activity.p = PlayerState.PAUSING;
        }
    }


    @Override
    public void onReady() {
        FullscreenVideoPlayingActivity.g(activity);
    }


    @Override
    public void onError(final int errorCode, final String errType) {
        Bundle bundle = new Bundle();
        bundle.putInt("errorCode",  errorCode);
        bundle.putString("errorMessage", errType);
        // Message 13 reports the error before the activity either closes or winds down the player.
        FullscreenVideoPlayingActivity.b(activity).send(13, bundle);

        if (FullscreenVideoPlayingActivity.j(activity)) {
            // Close Activity
            activity.finish();
        } else {
            FullscreenVideoPlayingActivity.b(activity, true);
            FullscreenVideoPlayingActivity.e(activity).f();
            FullscreenVideoPlayingActivity.e(activity).a();
            FullscreenVideoPlayingActivity.a(activity, null);
            // Playback end handling is deferred to the main thread instead of run inside this
            // callback.
            new Handler(Looper.getMainLooper()).post(new PlaybackEndTask(this));
        }
    }


    @Override
    public void onTimeChanged(final int totalPlayableTime, final int remainingTime) {
        // Elapsed time is total minus remaining, so 30000 total with 12000 left gives 18000.
        FullscreenVideoPlayingActivity.a(activity, totalPlayableTime - remainingTime);
        Bundle bundle = new Bundle();
        bundle.putInt("totalMsec", totalPlayableTime);
        bundle.putInt("remainingMsec", remainingTime);
        FullscreenVideoPlayingActivity.b(activity).send(11, bundle);
    }

    @Override
    public void onPlay() {
        // Message 10 goes out only on a change into PLAYING, so repeated onPlay calls do not
        // repeat it.
        if (activity.p != PlayerState.PLAYING) {
            FullscreenVideoPlayingActivity.b(activity).send(10, new Bundle());
        }
        activity.p = PlayerState.PLAYING;
    }
}
