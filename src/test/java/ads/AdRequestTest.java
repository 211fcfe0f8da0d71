package ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.*;

import ads.network.response.*;
import app.util2.*;
import nend.ads.*;

/** The ad request, and the impression and click, against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInAdServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInAdServer();
        Bundle meta = new Bundle();
        meta.putString("NendAdScheme", "http");
        meta.putString("NendAdAuthority", server.authority());
        meta.putString("NendAdPath", "/ad");
        // The request config reads scheme, authority and path from this manifest metadata.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        // WARN lets the failure logs checked in badAnswersGiveNullAndLogTheirErrorCode through.
        Logger.setLevel(LogLevel.WARN);
    }

    @After
    public void tearDown() {
        server.stop();
        Logger.setLevel(LogLevel.OFF);
    }

    /** Sends an ad request as the SDK does and returns what the main thread is handed. */
    private Object fetchAd(String answer) throws Exception {
        // A null answer makes the server reply 500, so the request fails.
        server.answer("/ad", answer == null ? 500 : 200, answer == null ? "down" : answer);
        AdRequest request = new AdRequest();
        request.context = app;
        request.urlBuilder = new JsonAdRequestConfig(app, 123, "key");
        Object[] got = new Object[2];
        // get() only waits for the task; the callback comes later, hence the await.
        TaskExecutor.getInstance().submit(new HttpRequestTask(request), (result, e) -> {
            got[0] = result;
            // Marks delivery even for a null result; a failure stores its exception instead.
            got[1] = e == null ? "delivered" : e;
        }).get();
        StandInAdServer.await(() -> got[1] != null);
        assertEquals("delivered", got[1]);
        return got[0];
    }

    @Test
    public void adRequestIsBuiltSentAndDecoded() throws Exception {
        AdResponse ad = (AdResponse) fetchAd("{\"type\":\"WEBVIEW\",\"clickUrl\":\"http://c\",\"impressionUrl\":\"http://i\"}");
        assertEquals(AdType.WEBVIEW, ad.type);
        assertEquals("http://c", ad.clickUrl);
        assertEquals("http://i", ad.impressionUrl);
        String hit = server.hits.get(0);
        // The query follows buildUrl's order: spot, apikey, uid, gaid, os, …
        assertTrue(hit, hit.startsWith("GET /ad?spot=123&apikey=key&uid=") && hit.contains("&os=android&"));
    }

    @Test
    public void badAnswersGiveNullAndLogTheirErrorCode() throws Exception {
        // Not JSON, an unknown type and an HTTP 500 each give null.
        assertNull(fetchAd("not json"));
        assertNull(fetchAd("{\"type\":\"VIDEO\"}"));
        assertNull(fetchAd(null));
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("nend_SDK")) {
            // The second line of each log message is the error code's message.
            logged.add(item.msg.split("\n")[1]);
        }
        String unexpected = ErrorCode.ERR_UNEXPECTED.getMessage();
        assertEquals(Arrays.asList(unexpected, unexpected, ErrorCode.ERR_HTTP_REQUEST.getMessage()), logged);
        assertEquals("Invalid spot id. spot id : 0", assertThrows(IllegalArgumentException.class,
                () -> new JsonAdRequestConfig(app, 0, "key")).getMessage());
        // The empty key leaves the message ending in "api key : ".
        assertEquals("Invalid api key. api key : ", assertThrows(IllegalArgumentException.class,
                () -> new JsonAdRequestConfig(app, 1, "")).getMessage());
    }

    @Test
    public void impressionGoesOnceAndClickOpensOptOutPage() throws Exception {
        server.answer("/imp", 200, "");
        Parcel parcel = Parcel.obtain();
        // AdInfo parcel layout: ten strings, the fourth being the impression URL, then spot id 7
        // and a byte.
        for (String s : new String[] {"u", "ad", "http://click", server.url("/imp"), "i", "c", "t", "v", "d", "a"}) {
            parcel.writeString(s);
        }
        parcel.writeInt(7);
        parcel.writeByte((byte) 0);
        parcel.setDataPosition(0);
        AdInfo info = AdInfo.CREATOR.createFromParcel(parcel);
        List<String> heard = new ArrayList<>();
        info.listener = new AdInfoListener() {
            @Override public void onImpression(AdInfo ad) { heard.add("impression"); }
            @Override public void onClick(AdInfo ad) { heard.add("click"); }
        };
        info.sendImpression();
        // The second call sends nothing: one /imp hit and one impression are expected.
        info.sendImpression();
        info.sendClick(app);
        StandInAdServer.await(() -> shadowOf(app).peekNextStartedActivity() != null && !server.hits.isEmpty());
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        String url = page.getDataString();
        assertTrue(url, url.startsWith("https://www.nend.net/privacy/optsdkgate?uid=") && url.contains("&spot=7&gaid="));
        assertEquals(Arrays.asList("impression", "click"), heard);
        // Gives a second impression request time to arrive before the hits are checked.
        Thread.sleep(200);
        assertEquals(Arrays.asList("GET /imp "), server.hits);

        Parcel out = Parcel.obtain();
        info.writeToParcel(out, 0);
        out.setDataPosition(0);
        AdInfo copy = AdInfo.CREATOR.createFromParcel(out);
        assertEquals("http://click", copy.getClickUrl());
        assertEquals(7, AdInfo.spotIdOf(copy));
        copy.listener = info.listener;
        // The sent state survives the parcel, so the copy does not notify again.
        copy.sendImpression();
        assertEquals(2, heard.size());
    }
}
