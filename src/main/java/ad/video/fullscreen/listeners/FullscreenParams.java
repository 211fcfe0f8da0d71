package ad.video.fullscreen.listeners;

import java.util.HashMap;

import net.nend.android.internal.ui.activities.formats.FullscreenVideoPlayingActivity;

/**
 * Starts with the single entry ifs=1; the activity argument is not read.
 */
public class FullscreenParams extends HashMap<String, String> {
    public FullscreenParams(final FullscreenVideoPlayingActivity activity) {
        super();

        put("ifs", "1");
    }
}
