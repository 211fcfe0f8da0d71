package nend.ads;

public interface LogWriter {
    /**
     * Receives each message with its level.
     */
    void write(String message, LogLevel level);
}
