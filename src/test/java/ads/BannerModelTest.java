package ads;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.res.ColorStateList;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.os.*;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

import ad.view.AdContainerView;
import ads.banner.model.*;
import app.NullValueException;
import app.check.ParameterChecks;
import app.ui.elevation.ElevationOverlay;
import app.ui.tint.ColorFilterUtils;
import app.util.ListUtils;
import app.util2.*;
import nend.ads.*;

/** Banner models and registry, and helpers. */
@RunWith(RobolectricTestRunner.class)
public class BannerModelTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Rewinding to 0 is needed, or the read would start after the written data.
     */
    private static <T extends Parcelable> T roundTrip(T model, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void bannerModelsSurviveAParcelAndRegistryFindsAdData() {
        Parcel parcel = Parcel.obtain();
        // Order must match AdInfo's parcel layout: tags, flags, title, description, count, name.
        parcel.writeStringArray(new String[] {"game", "new"});
        parcel.writeInt(3);
        parcel.writeString("title");
        parcel.writeString("description");
        parcel.writeInt(9);
        parcel.writeString("name");
        parcel.setDataPosition(0);
        ads.banner.model.AdInfo info = roundTrip(ads.banner.model.AdInfo.CREATOR.createFromParcel(parcel),
                ads.banner.model.AdInfo.CREATOR);
        assertEquals("[game, new] 3 title description 9 name", Arrays.toString(info.tags) + " " + info.flags + " "
                + info.title + " " + info.description + " " + info.count + " " + info.name);
        PlacementInfo placement = roundTrip(new PlacementInfo(5, "key"), PlacementInfo.CREATOR);
        assertEquals(5, placement.spotId);
        assertEquals("key", placement.apiKey);

        AdRequest request = new AdRequest();
        request.adData = new AdContainerView(app);
        // Lookup is by request id; an unknown id gives null.
        AdViewRegistry.requests.put(42, request);
        assertSame(request.adData, AdViewRegistry.getAdDataById(42));
        assertNull(AdViewRegistry.getAdDataById(43));
    }

    @Test
    public void urlAndArgumentHelpers() {
        // Lowercase hex, 32 digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", UrlUtil.md5("abc"));
        HashMap<String, String> params = new HashMap<>();
        params.put("b", "x y");
        // The existing query is kept and the new parameter follows with "&"; a space becomes %20.
        assertEquals("http://h/p?a=1&b=x%20y", UrlUtil.buildUrl("http://h/p?a=1", params));
        assertEquals("spot", assertThrows(IllegalArgumentException.class, () -> Preconditions.requirePositive(0, "spot")).getMessage());
        assertEquals("key", assertThrows(IllegalArgumentException.class, () -> Preconditions.requireNonEmpty("", "key")).getMessage());
        IllegalArgumentException missing = assertThrows(IllegalArgumentException.class, this::checkUrl);
        // The message names the caller's class, method and parameter.
        assertEquals("Parameter specified as non-null is null: method ads.BannerModelTest.checkUrl, parameter url", missing.getMessage());
        // The helper's own frames are dropped, so the trace starts at the caller.
        assertEquals("checkUrl", missing.getStackTrace()[0].getMethodName());
        assertEquals("view must not be null",
                assertThrows(IllegalStateException.class, () -> ParameterChecks.checkNotNull(null, "view")).getMessage());
        assertThrows(NullValueException.class, ParameterChecks::throwJavaNpe);
        String[] data = {"a", "b"};
        // toList is a view: writing through it changes the array.
        ListUtils.toList(data).set(0, "z");
        assertEquals("z", data[0]);
    }

    private void checkUrl() {
        ParameterChecks.checkNotNullParameter(null, "url");
    }

    @Test
    public void elevationOverlayAndTint() {
        ElevationOverlay overlay = new ElevationOverlay(
                new ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents));
        float density = app.getResources().getDisplayMetrics().density;
        // Elevation is given in pixels, so density pixels is 1dp.
        assertEquals(0.0512F, overlay.calculateOverlayAlpha(density), 0.001F);
        int surface = overlay.surfaceColor;
        int lifted = overlay.compositeOverlayIfNeeded(surface, 4 * density);
        assertTrue(Color.red(lifted) > Color.red(surface));
        // Input alpha is kept: a surface with alpha 0x80 gives the lifted colour at the same
        // alpha.
        assertEquals(lifted & 0x80FFFFFF, overlay.compositeOverlayIfNeeded(surface & 0x80FFFFFF, 4 * density));
        // Zero elevation, or a colour other than the surface colour, comes back unchanged.
        assertEquals(surface, overlay.compositeOverlayIfNeeded(surface, 0));
        assertEquals(Color.RED, overlay.compositeOverlayIfNeeded(Color.RED, 4 * density));

        PorterDuffColorFilter filter = ColorFilterUtils.createTintFilter(
                new ColorDrawable(), ColorStateList.valueOf(Color.BLUE), PorterDuff.Mode.SRC_IN);
        assertEquals(Color.BLUE, filter.getColor());
        // No tint list gives no filter.
        assertNull(ColorFilterUtils.createTintFilter(new ColorDrawable(), null, PorterDuff.Mode.SRC_IN));
    }
}
