/*
 * Stand-in for the ad network SDK's image view with rounded corners, which is not available here:
 * a plain ImageView (the corners are not rounded).
 */
package net.nend.android.internal.ui.views.formats;

import android.content.Context;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context) {
        super(context);
    }
}
