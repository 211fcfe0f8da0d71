package app.ui.elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

/**
 * Applies elevation overlays to surface colors.
 */
public class ElevationOverlay {

  public final boolean enabled;
  public final int overlayColor;
  public final int surfaceColor;
  public final float density;

  public ElevationOverlay(Context context) {
    enabled =
        MaterialAttributes.resolveBoolean(
            context, R.attr.elevationOverlayEnabled, /* defaultValue= */ false);
    overlayColor =
        MaterialColors.getColor(context, R.attr.elevationOverlayColor, /* defaultValue= */ 0);
    surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, /* defaultValue= */ 0);
    density = context.getResources().getDisplayMetrics().density;
  }

  public int compositeOverlay(int color, float elevation) {
    float alphaMultiplier = calculateOverlayAlpha(elevation);
    int colorAlpha = Color.alpha(color);
    // Composites the overlay onto an opaque copy so the input's own alpha does not weaken the
    // blend.
    color = MaterialColors.layer(ColorUtils.setAlphaComponent(color, 255), overlayColor, alphaMultiplier);
    // Restores the caller's original alpha on the blended color.
    return ColorUtils.setAlphaComponent(color, colorAlpha);
  }

  public int compositeOverlayIfNeeded(int color, float elevation) {
    if (!enabled || !isThemeSurfaceColor(color)) {
      return color;
    }
    return compositeOverlay(color, elevation);
  }

  public float calculateOverlayAlpha(float elevation) {
    // Zero or negative elevation or density yields no overlay and avoids dividing by a
    // non-positive density.
    if (!(density <= 0.0F) && !(elevation <= 0.0F)) {
      // Alpha grows logarithmically with elevation in density-independent units, e.g. 1dp gives
      // about (4.5 * 0.69 + 2) / 100 = 0.051.
      float alpha = (4.5F * (float) Math.log1p(elevation / density) + 2.0F) / 100.0F;
      return Math.min(alpha, 1.0F);
    } else {
      return 0.0F;
    }
  }

  public boolean isEnabled() {
    return enabled;
  }

  public final boolean isThemeSurfaceColor(int color) {
    // Ignores alpha, so a translucent surface color still counts as the theme surface.
    return ColorUtils.setAlphaComponent(color, 255) == surfaceColor;
  }
}
