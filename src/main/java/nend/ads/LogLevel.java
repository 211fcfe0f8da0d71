package nend.ads;

import android.util.Log;

public enum LogLevel {
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR),
    /**
     * Integer.MAX_VALUE is above every Log priority, so OFF writes nothing.
     */
    OFF(Integer.MAX_VALUE),
    ;

    public final int priority;

    private LogLevel(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
