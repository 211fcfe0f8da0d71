/*
 * Stand-in for the ad network SDK's fullscreen video activity, which is not available here. It
 * plays no video: its player stand-in only keeps the state the listeners set and reports to
 * VideoPlaybackListener when it starts. The activity holds the controls (mute, skip, close, the
 * action button), the end card with replay, the mute flag, the playback position and the
 * ResultReceiver its starter passes to hear the numbered player messages, and registers the
 * ad.video.fullscreen.listeners on them.
 */
package net.nend.android.internal.ui.activities.formats;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ad.video.fullscreen.listeners.CloseClickListener;
import ad.video.fullscreen.listeners.ControlsToggleListener;
import ad.video.fullscreen.listeners.MuteCheckListener;
import ad.video.fullscreen.listeners.PlayerCommandClickListener;
import ad.video.fullscreen.listeners.ReplayClickListener;
import ad.video.fullscreen.listeners.SkipClickListener;
import ad.video.fullscreen.listeners.VideoPlaybackListener;
import ads.sdk.core.ui.format.player.event.PlayerEventListener;
import ads.sdk.core.ui.state.video.PlayerState;

public class FullscreenVideoPlayingActivity extends Activity {

    /** Intent extra: the ResultReceiver that hears the player messages. */
    public static final String EXTRA_RECEIVER = "receiver";
    /** Intent extra: whether a playback error closes the activity. */
    public static final String EXTRA_CLOSE_ON_ERROR = "closeOnError";

    /** Player state, kept in step with playback by the listeners. */
    public PlayerState p = PlayerState.PREPARING;

    public ResultReceiver receiver;
    public VideoPlayer player;
    public boolean muted = true;
    public int position;
    public boolean playbackFailed;
    public boolean closeOnError;

    public FrameLayout root;
    public LinearLayout controls;
    public CheckBox muteButton;
    public ImageView skipButton;
    public ImageView closeButton;
    public ImageView actionButton;
    public LinearLayout endCard;
    public ImageView replayButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = getIntent().getParcelableExtra(EXTRA_RECEIVER);
        if (receiver == null) {
            // Nobody listens: the messages are dropped.
            receiver = new ResultReceiver(null);
        }
        closeOnError = getIntent().getBooleanExtra(EXTRA_CLOSE_ON_ERROR, false);
        player = new VideoPlayer(new VideoPlaybackListener(this));
        player.setMute(muted);

        root = new FrameLayout(this);
        root.setOnClickListener(new ControlsToggleListener(this));
        controls = new LinearLayout(this);
        muteButton = new CheckBox(this);
        // Checked means sound on.
        muteButton.setChecked(!muted);
        muteButton.setOnCheckedChangeListener(new MuteCheckListener(this));
        controls.addView(muteButton);
        skipButton = new ImageView(this);
        skipButton.setOnClickListener(new SkipClickListener(this));
        controls.addView(skipButton);
        closeButton = new ImageView(this);
        closeButton.setOnClickListener(new CloseClickListener(this));
        controls.addView(closeButton);
        actionButton = new ImageView(this);
        actionButton.setOnClickListener(new PlayerCommandClickListener(this));
        controls.addView(actionButton);
        root.addView(controls);
        endCard = new LinearLayout(this);
        endCard.setVisibility(View.INVISIBLE);
        replayButton = new ImageView(this);
        replayButton.setOnClickListener(new ReplayClickListener(this));
        endCard.addView(replayButton);
        root.addView(endCard);
        setContentView(root);
    }

    /** The playback controls. */
    public static View a(FullscreenVideoPlayingActivity activity) {
        return activity.controls;
    }

    /** Stores the mute flag. */
    public static void a(FullscreenVideoPlayingActivity activity, boolean muted) {
        activity.muted = muted;
    }

    /** Stores the playback position in milliseconds. */
    public static void a(FullscreenVideoPlayingActivity activity, int position) {
        activity.position = position;
    }

    /** Replaces the player; null once it has been released. */
    public static void a(FullscreenVideoPlayingActivity activity, VideoPlayer player) {
        activity.player = player;
    }

    /** The receiver of the numbered player messages. */
    public static ResultReceiver b(FullscreenVideoPlayingActivity activity) {
        return activity.receiver;
    }

    /** Marks that playback failed. */
    public static void b(FullscreenVideoPlayingActivity activity, boolean failed) {
        activity.playbackFailed = failed;
    }

    /** Ends playback after an error: the end card is shown in place of the controls. */
    public static void c(FullscreenVideoPlayingActivity activity) {
        showEndCard(activity);
    }

    /** The stored mute flag. */
    public static boolean d(FullscreenVideoPlayingActivity activity) {
        return activity.muted;
    }

    /** The player. */
    public static VideoPlayer e(FullscreenVideoPlayingActivity activity) {
        return activity.player;
    }

    /**
     * Sets up playing again from the start: a released player is replaced and the controls come
     * back in place of the end card.
     */
    public static void f(FullscreenVideoPlayingActivity activity) {
        if (activity.player == null) {
            activity.player = new VideoPlayer(new VideoPlaybackListener(activity));
            activity.player.setMute(activity.muted);
            activity.playbackFailed = false;
        }
        activity.position = 0;
        activity.p = PlayerState.PREPARING;
        activity.endCard.setVisibility(View.INVISIBLE);
        activity.controls.setVisibility(View.VISIBLE);
    }

    /** Starts playback. */
    public static void g(FullscreenVideoPlayingActivity activity) {
        activity.player.start();
    }

    /** Skips the rest of the video: playback stops and the end card is shown. */
    public static void h(FullscreenVideoPlayingActivity activity) {
        activity.player.f();
        showEndCard(activity);
    }

    /** The end card shown once playback has finished. */
    public static View i(FullscreenVideoPlayingActivity activity) {
        return activity.endCard;
    }

    /** Whether a playback error closes the activity. */
    public static boolean j(FullscreenVideoPlayingActivity activity) {
        return activity.closeOnError;
    }

    public static void showEndCard(FullscreenVideoPlayingActivity activity) {
        activity.p = PlayerState.COMPLETED;
        activity.endCard.setVisibility(View.VISIBLE);
        activity.controls.setVisibility(View.INVISIBLE);
    }

    /**
     * Stand-in for the SDK's video player: it renders nothing, keeps its state and tells its
     * listener when playback starts.
     */
    public static class VideoPlayer {
        public final PlayerEventListener listener;
        public boolean muted;
        public boolean playing;
        public boolean released;

        public VideoPlayer(PlayerEventListener listener) {
            this.listener = listener;
        }

        public void setMute(boolean muted) {
            this.muted = muted;
        }

        public void start() {
            playing = true;
            listener.onPlay();
        }

        /** Stops playback. */
        public void f() {
            playing = false;
        }

        /** Releases the player; it plays no more. */
        public void a() {
            playing = false;
            released = true;
        }
    }
}
