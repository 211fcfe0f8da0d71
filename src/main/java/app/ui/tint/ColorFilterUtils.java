package app.ui.tint;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Helpers for creating tint color filters.
 */
public final class ColorFilterUtils {

  /**
   * Creates a color filter for a tint color and mode, or returns null if either is missing.
   */
  public static PorterDuffColorFilter createTintFilter(Drawable drawable, ColorStateList tintList, PorterDuff.Mode tintMode) {
    if (tintList == null || tintMode == null) {
      return null;
    }
    // Falls back to transparent when the list has no color for the drawable's current state, so
    // the filter then tints with a fully transparent color.
    int color = tintList.getColorForState(drawable.getState(), Color.TRANSPARENT);
    return new PorterDuffColorFilter(color, tintMode);
  }
}
