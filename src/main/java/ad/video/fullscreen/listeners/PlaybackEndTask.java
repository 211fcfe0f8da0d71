package ad.video.fullscreen.listeners;

import net.nend.android.internal.ui.activities.formats.FullscreenVideoPlayingActivity;

/**
 * Posted to the main looper after a playback error, so the activity's end handling runs on the UI
 * thread.
 */
public class PlaybackEndTask implements Runnable {

	public final VideoPlaybackListener listener;

    /**
     * Constructs task that refers to the activity of the playback listener.
     *
     * @param listener playback listener
     */
    public PlaybackEndTask(final VideoPlaybackListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        FullscreenVideoPlayingActivity.c(listener.activity);
    }
}
