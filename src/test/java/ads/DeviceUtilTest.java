package ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.util.Log;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.IOException;
import java.util.List;

import ads.network.*;
import app.util2.*;
import nend.ads.LogLevel;
import nend.ads.Logger;

/** Network state, logging and files. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Logger.setLevel(LogLevel.OFF);
    }

    @Test
    public void networkCheckerTellsItsListener() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkChecker checker = NetworkChecker.getInstance();
        int[] told = {0};
        // Starting registers the network callbacks the loop below drives.
        checker.start(app, () -> told[0]++);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            // The internet capability makes the checker connected and tells the listener once.
            callback.onCapabilitiesChanged(manager.getActiveNetwork(), internet);
        }
        assertTrue(checker.isConnected());
        // The receiver tells it again while connected, making two calls.
        new NetworkReceiver(checker).onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(2, told[0]);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onLost(manager.getActiveNetwork());
        }
        assertFalse(checker.isConnected());
        // After onLost the receiver stays silent, so the count stays at 2.
        new NetworkReceiver(checker).onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(checker.isListening());
        checker.stop(app);
        assertFalse(checker.isListening());
        // stop unregisters every callback.
        assertTrue(shadowOf(manager).getNetworkCallbacks().isEmpty());
        assertEquals(2, told[0]);
    }

    @Test
    public void loggerWritesFromItsLevelUpAndDebugSettingsReadTheManifest() {
        Logger.setLevel(LogLevel.WARN);
        AppLogger.info("quiet");
        AppLogger.warn("loud");
        AppLogger.error(ErrorCode.ERR_HTTP_REQUEST, new IOException("down"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("nend_SDK");
        // INFO is below WARN and dropped; only the warning and the error are logged.
        assertEquals(2, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertTrue(logs.get(0).msg.endsWith(":\nloud"));
        assertEquals(Log.ERROR, logs.get(1).type);
        // The code's message comes first, then the exception on the next line.
        assertTrue(logs.get(1).msg.contains("Failed to send http request.\njava.io.IOException: down"));

        Bundle meta = new Bundle();
        meta.putBoolean("NendDebuggable", true);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        DebugSettings.initLogLevel(app);
        // A level already set is kept; initLogLevel moves to DEBUG only from OFF.
        assertEquals(LogLevel.WARN, Logger.getLevel());
        Logger.setLevel(LogLevel.OFF);
        DebugSettings.initLogLevel(app);
        assertEquals(LogLevel.DEBUG, Logger.getLevel());
        AppLogger.info("now");
        logs = ShadowLog.getLogsForTag("nend_SDK");
        assertTrue(logs.get(logs.size() - 1).msg.endsWith(":\nnow"));
    }

    @Test
    public void fileIsWrittenReadAndDeleted() {
        FileUtil.writeFile(app, "ad.json", "nend", "{\"a\":1}\n{\"b\":2}");
        File file = new File(FileUtil.getFile(app, "nend"), "ad.json");
        // Line breaks are not kept when the file is read back.
        assertEquals("{\"a\":1}{\"b\":2}", FileUtil.readFile(file));
        // Writing again replaces the content.
        FileUtil.writeFile(app, "ad.json", "nend", "new");
        assertEquals("new", FileUtil.readFile(file));
        FileUtil.deleteFile(app, "nend");
        assertFalse(file.getParentFile().exists());
        // A missing file reads back empty rather than failing.
        assertEquals("", FileUtil.readFile(file));
    }
}
