package ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;
import java.util.concurrent.*;

import ads.network.*;
import app.image.cache.ImageCache;
import app.util2.*;

/** HTTP and tasks, and images. */
@RunWith(RobolectricTestRunner.class)
public class HttpTasksTest {
    private static final String ASSET = "webkit/android-weberror.png";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> results = new ArrayList<>();
    /**
     * Asserts that it runs on the main looper's thread, so each delivered result shows the task
     * posted back instead of calling from its worker. Errors and results share one list, so a test
     * checks both by content.
     */
    private final ResultCallback callback = (result, e) -> {
        assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
        results.add(e != null ? e : result);
    };
    private StandInAdServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInAdServer().answer("/page", 200, "hello").answer("/put", 200, "stored").answer("/missing", 404, "gone");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ResponseParser parser(String path) {
        return new StreamResponseParser() {
            @Override public String getRequestUrl() { return path == null ? null : server.url(path); }
            @Override public Object parseResponse(byte[] body) { return new String(body); }
            // The "stream " prefix shows which parser method made a result. The /missing test
            // below gets "stream gone", so a 404 on a stream parser reaches parseRequest.
            @Override public Object parseRequest(HttpResponse response) { return "stream " + new String(response.getBody()); }
        };
    }

    @Test
    public void httpClientAndTasksDeliverOnTheMainThread() throws Exception {
        assertEquals("hello", new String(HttpClient.request(server.url("/page"), "GET", null, true).getBody()));
        // With the last argument false, a 404 body is still read ("gone"). With true, as on the
        // next line, the body comes back null.
        assertEquals("gone", new String(HttpClient.request(server.url("/missing"), "GET", null, false).getBody()));
        assertNull(HttpClient.request(server.url("/missing"), "GET", null, true).getBody());

        ResponseParser plain = new ResponseParser() {
            @Override public String getRequestUrl() { return server.url("/put"); }
            @Override public Object parseResponse(byte[] body) { return new String(body); }
        };
        // get() waits only for the worker. The callback is posted to the main looper, which is why
        // the test awaits below.
        TaskExecutor.getInstance().submit(HttpRequestTask.putRequest(plain, new JSONObject().put("a", 1)), callback).get();
        TaskExecutor.getInstance().submit(new HttpRequestTask(parser("/missing")), callback).get();
        StandInAdServer.await(() -> results.size() == 2);
        // Compared as sets because the two tasks may deliver in either order.
        assertEquals(new HashSet<>(Arrays.asList("stored", "stream gone")), new HashSet<>(results));
        assertTrue(server.hits.contains("PUT /put {\"a\":1}"));
    }

    @Test
    public void cancelledFailedAndUrlLessTasks() throws Exception {
        Future cancelled = TaskExecutor.getInstance().submit(new HttpRequestTask(parser("/page")), callback);
        cancelled.get();
        // Cancelled after the result was posted, before the main thread ran it.
        cancelled.cancel(true);
        // Not waited on. Its exception reaches the callback wrapped in an ExecutionException.
        TaskExecutor.getInstance().submit(() -> { throw new IllegalStateException("boom"); }, callback);
        // With a null URL no request is sent (only one hit is recorded below), and the callback
        // gets null.
        TaskExecutor.getInstance().submit(new HttpRequestTask(parser(null)), callback).get();
        StandInAdServer.await(() -> results.size() == 2);
        // Waits, then drains the looper, so a late post from the cancelled task would show up as a
        // third result.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, results.size());
        assertTrue(results.remove(null));
        assertTrue(((ExecutionException) results.get(0)).getCause() instanceof IllegalStateException);
        assertEquals(1, server.hits.size());
    }

    @Test
    public void imageIsFetchedDecodedCachedAndLoadedFromAssets() throws Exception {
        server.answer("/ad.png", 200, StreamUtils.readAll(app.getAssets().open(ASSET)));
        String url = server.url("/ad.png");
        TaskExecutor.getInstance().submit(RequestUtil.createRequest(url), callback).get();
        StandInAdServer.await(() -> !results.isEmpty());
        Bitmap fetched = (Bitmap) results.get(0);
        Bitmap asset = BitmapLoader.loadBitmap(app, ASSET);
        assertTrue(asset.getWidth() > 0);
        assertEquals(asset.getWidth(), fetched.getWidth());
        assertEquals(asset.getHeight(), fetched.getHeight());
        assertNull(BitmapLoader.loadBitmap(app, "missing.png"));
        float density = app.getResources().getDisplayMetrics().density;
        // Expected width is round(width * density / 2), so a 100 px asset at density 2 gives 100.
        assertEquals(Math.round(asset.getWidth() * density / 2), BitmapLoader.loadScaledBitmap(app, ASSET).getWidth());

        ImageCache.put(url, fetched);
        // A second put for the same URL keeps the first bitmap.
        ImageCache.put(url, asset);
        assertSame(fetched, ImageCache.get(url));
        fetched.recycle();
        // A recycled bitmap reads as absent, and the next put can replace it.
        assertNull(ImageCache.get(url));
        ImageCache.put(url, asset);
        assertSame(asset, ImageCache.get(url));
    }
}
