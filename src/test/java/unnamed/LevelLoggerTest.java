/*
 * Checks LevelLogger's filter against ShadowLog. Messages below the level given to the constructor
 * are dropped unless the tag has been made loggable at that priority. printIf with its last
 * argument set to true logs even below the level.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LevelLoggerTest {

    @Test
    public void messagesBelowTheLevelAreDroppedUnlessTheTagIsEnabled() {
        // With a WARN threshold, both debug and println at DEBUG fall below it, while warn passes.
        LevelLogger logger = new LevelLogger(Log.WARN);
        logger.debug("quiet", "dropped");
        logger.println(Log.DEBUG, "quiet", "dropped");
        logger.warn("quiet", "kept");
        // Exactly one entry proves that both lower-priority calls were dropped.
        assertEquals(1, ShadowLog.getLogsForTag("quiet").size());
        assertEquals("kept", ShadowLog.getLogsForTag("quiet").get(0).msg);

        // Makes DEBUG loggable for "chatty" only, so the same debug call now gets through despite
        // the WARN level.
        ShadowLog.setLoggable("chatty", Log.DEBUG);
        logger.debug("chatty", "kept");
        assertEquals(1, ShadowLog.getLogsForTag("chatty").size());
    }

    @Test
    public void printIfWithForceLogsBelowTheLevel() {
        LevelLogger logger = new LevelLogger(Log.ERROR);
        // VERBOSE is below ERROR, so with false the message is dropped, and with true it is forced
        // through.
        logger.printIf(Log.VERBOSE, "forced", "dropped", false);
        logger.printIf(Log.VERBOSE, "forced", "kept", true);
        assertEquals(1, ShadowLog.getLogsForTag("forced").size());
        assertEquals("kept", ShadowLog.getLogsForTag("forced").get(0).msg);
    }
}
