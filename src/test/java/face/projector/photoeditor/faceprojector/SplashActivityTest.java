/*
 * Drives SplashActivity under Robolectric through its two launch paths, which depend on the
 * "firsttime" flag in the "facepro" shared preferences. With no flag stored, the first-run layout
 * shows, and the start button refuses to move on until the policy checkbox is checked. Once it is
 * checked, the button opens MainActivity and stores false. With the flag already false, the second
 * layout shows, and MainActivity starts only after the AsyncTasks begun at launch have run. A
 * separate test checks that launching writes to the "CrashReporting" log tag.
 */
package face.projector.photoeditor.faceprojector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstRunAsksForThePolicyBeforeTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs what setup posted to the main looper, so the first-run layout's visibility is
        // settled before it is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.first_lay).getVisibility());

        splash.findViewById(R.id.start).performClick();
        assertEquals("Please select privacy policy first", ShadowToast.getTextOfLatestToast());
        // The unchecked click must only show a toast; a null next activity proves nothing was
        // started.
        assertNull(shadowOf(splash).getNextStartedActivity());

        ((CheckBox) splash.findViewById(R.id.Ckeckbox)).setChecked(true);
        splash.findViewById(R.id.start).performClick();
        // getNextStartedActivity consumes the intent it returns, so the policy-link check below
        // sees only the intent from the text_pr click.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Because getBoolean is given true as its default, this passes only if the activity
        // actually wrote false.
        assertFalse(splash.getSharedPreferences("facepro", 0).getBoolean("firsttime", true));

        // The policy link opens the configured URL with an ACTION_VIEW intent.
        splash.findViewById(R.id.text_pr).performClick();
        Intent policy = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(AdConfig.privacyPolicyUrl, policy.getDataString());
    }

    @Test
    public void crashReportingStartsAtLaunchAndLogs() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Only checks that at least one entry exists under the tag, not what it says.
        assertTrue(ShadowLog.getLogsForTag("CrashReporting").size() > 0);
    }

    @Test
    public void laterRunsWaitThenOpenTheMainScreen() throws Exception {
        // commit() writes synchronously, so the flag is stored before the activity reads it during
        // setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("facepro", Context.MODE_PRIVATE)
                .edit().putBoolean("firsttime", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.first_lay).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.second_lay).getVisibility());
        // Nothing has started yet during setup, because the move to MainActivity waits for
        // background work.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // drainAsyncTasks queues a latch on AsyncTask.SERIAL_EXECUTOR behind the tasks started so
        // far and waits for it. It then idles the main looper, so what those tasks posted back
        // runs and starts MainActivity.
        TestSupport.drainAsyncTasks();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
