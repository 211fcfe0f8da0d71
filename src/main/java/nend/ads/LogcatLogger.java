package nend.ads;

import android.util.Log;

public final class LogcatLogger implements LogWriter {

    public LogcatLogger(Logger owner) {
    }

    @Override
    public void write(String message, LogLevel level) {
        // Writes only when the "nend_SDK" tag allows this priority.
        if (Log.isLoggable("nend_SDK", level.getPriority())) {
            Log.println(level.getPriority(), "nend_SDK", message);
        }
    }
}
