// Stand-in for the crash-reporting SDK (not served): a kit that reports uncaught exceptions to the
// log before the thread's earlier handler runs.
package unnamed;

import android.content.Context;

public class CrashKit {
    void start(Context context, final Logger logger) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                logger.error(CrashReporting.TAG, "Crash in thread " + thread.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
