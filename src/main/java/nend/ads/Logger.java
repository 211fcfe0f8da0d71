package nend.ads;

public class Logger {
    public static LogLevel getLevel() {
        return level;
    }

    public static Logger instance;

    public LogWriter logger;

    /**
     * Logging starts off until setLevel is called.
     */
    public static LogLevel level = LogLevel.OFF;

    public Logger() {
        logger = new LogcatLogger(this);
    }

    /**
     * Synchronized so only one Logger is built.
     */
    public static synchronized Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public static void setLevel(LogLevel level) {
        Logger.level = level;
    }
}
