// Stand-in for the crash-reporting SDK (not served): the logger it writes through.
package unnamed;

public interface Logger {
    boolean isLoggable(String tag, int level);

    void debug(String tag, String msg, Throwable t);

    void warn(String tag, String msg, Throwable t);

    void error(String tag, String msg, Throwable t);

    void debug(String tag, String msg);

    void verbose(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void println(int priority, String tag, String msg);
}
