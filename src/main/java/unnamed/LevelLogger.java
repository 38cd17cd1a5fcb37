/*
 * Wraps android.util.Log behind a Logger with a minimum priority, which defaults to Log.INFO. Each
 * level method checks isLoggable before writing, and the two-argument forms pass a null Throwable
 * to the three-argument ones. A message is written when its priority reaches the threshold or when
 * Log.isLoggable enables that tag and priority, so either test alone can let a message through.
 */
package unnamed;

import android.util.Log;

public class LevelLogger implements Logger {
    private int level;

    public LevelLogger(int level) {
        this.level = level;
    }

    public LevelLogger() {
        level = Log.INFO;
    }

    // Loggable at or above the configured level, or when enabled for the tag
    @Override
    public boolean isLoggable(String tag, int level) {
        // Android priorities rise from VERBOSE (2) to ERROR (6). With the default INFO (4), warn
        // passes because 4 <= 5, while debug (3) passes only if the tag is enabled at DEBUG.
        return this.level <= level || Log.isLoggable(tag, level);
    }

    @Override
    public void debug(String tag, String msg, Throwable t) {

        if (isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg, t);
        }
    }

    public void verbose(String tag, String msg, Throwable t) {

        if (isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, msg, t);
        }
    }

    public void info(String tag, String msg, Throwable t) {

        if (isLoggable(tag, Log.INFO)) {
            Log.i(tag, msg, t);
        }
    }

    @Override
    public void warn(String tag, String msg, Throwable t) {

        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, msg, t);
        }
    }

    @Override
    public void error(String tag, String msg, Throwable t) {

        if (isLoggable(tag, Log.ERROR)) {
            Log.e(tag, msg, t);
        }
    }

    @Override
    public void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    @Override
    public void verbose(String tag, String msg) {
        verbose(tag, msg, null);
    }

    @Override
    public void info(String tag, String msg) {
        info(tag, msg, null);
    }

    @Override
    public void warn(String tag, String msg) {
        warn(tag, msg, null);
    }

    @Override
    public void error(String tag, String msg) {
        error(tag, msg, null);
    }

    @Override
    public void println(int priority, String tag, String msg) {
        printIf(priority, tag, msg, false);
    }

    public void printIf(int priority, String tag, String msg, boolean force) {

        // force skips both tests, and println always passes false, so println keeps to the normal
        // check.
        if (force || isLoggable(tag, priority)) {
            Log.println(priority, tag, msg);
        }
    }
}
