// Stand-in for the crash-reporting SDK (not served): starts its kits and logs through LevelLogger.
package unnamed;

import android.content.Context;

public final class CrashReporting {
    static final String TAG = "CrashReporting";
    private static final Logger logger = new LevelLogger();

    private CrashReporting() {
    }

    public static void start(Context context, CrashKit... kits) {
        for (CrashKit kit : kits) {
            kit.start(context, logger);
            logger.info(TAG, "Started " + kit.getClass().getSimpleName());
        }
    }
}
