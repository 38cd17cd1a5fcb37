/*
 * Tests the main screen in Robolectric against StubServers. It covers the catalog grid fed through
 * RetrofitClient, the saved copy of that list used offline and the connectivity receiver's
 * lifecycle. It also covers the grid height helper, the store-version update dialog and the
 * buttons that open other screens. The @After step waits for the OkHttp dispatcher behind
 * RetrofitClient, so calls started by one test finish before the next. Online state is switched
 * with TestSupport.setOnline.
 */
package face.projector.photoeditor.faceprojector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import face.projector.photoeditor.faceprojector.activity.AllBgActivity;
import face.projector.photoeditor.faceprojector.activity.ExitActivity;
import face.projector.photoeditor.faceprojector.activity.MyCreation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;
import unnamed.AdConfig;
import unnamed.AppInfo;
import unnamed.RetrofitClient;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startServers() throws Exception {
        StubServers.start();
    }

    @After
    public void finishCatalogCallsAndVersionChecks() throws Exception {
        // The cast needs Retrofit's call factory to be an OkHttpClient, whose dispatcher tracks
        // the calls still in flight.
        TestSupport.finishBackgroundWork(((OkHttpClient) RetrofitClient.getRetrofit().callFactory()).dispatcher());
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String appName(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.griddata1);
        // getView is called with no recycled view, so each call builds a new cell rather than
        // reading one on screen.
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.txt_app_1)).getText().toString();
    }

    @Test
    public void catalogKeepsTheFirstEightAppsAndTappingOneOpensItsLink() throws Exception {
        MainActivity main = launch();
        GridView grid = main.findViewById(R.id.griddata1);
        // The catalog arrives asynchronously, so the test waits until the grid receives an
        // adapter.
        TestSupport.idleUntil(() -> grid.getAdapter() != null);

        // Eight is both the grid's count and the saved list's size, so the shown list and the
        // stored list end at the same entry.
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals("Photo Frames", appName(main, 0));
        assertEquals("Photo Mirror", appName(main, 7));
        assertEquals(8, MainActivity.loadList(main, main.listKey).size());

        View cell = grid.getAdapter().getView(0, null, grid);
        cell.findViewById(R.id.app_4).performClick();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The first app's link must come back as the market URI of its package.
        assertEquals("market://details?id=com.example.app1", link.getDataString());

        TestSupport.setOnline(false);
        // Offline, the same click must show this toast.
        cell.findViewById(R.id.app_4).performClick();
        assertEquals("Start Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineShowsTheSavedListAndAConnectivityBroadcastRefetchesAnEmptyOne() throws Exception {
        TestSupport.setOnline(false);
        MainActivity main = launch();
        GridView grid = main.findViewById(R.id.griddata1);
        // Offline with nothing saved, the grid gets no adapter at all.
        assertNull(grid.getAdapter());

        AppInfo saved = new AppInfo();
        saved.setAppName("Saved App");
        // The list is saved with the activity as context, and a second launch, still offline,
        // reads it back under the same listKey.
        main.saveList(main, Collections.singletonList(saved), main.listKey);
        MainActivity offline = launch();
        assertEquals("Saved App", appName(offline, 0));

        TestSupport.setOnline(true);
        // After going online, CONNECTIVITY_ACTION reaches the registered receiver; the two idles
        // run the posted work and anything delayed up to four seconds before the test waits for
        // the grid.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        TestSupport.idleUntil(() -> grid.getAdapter() != null);
        assertEquals(8, grid.getAdapter().getCount());
    }

    @Test
    public void closingTheMainScreenStopsItsConnectivityReceiver() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // getReceiversForIntent lists the receivers registered for that action, so networkReceiver
        // must be there after setup and gone after destroy.
        assertTrue(shadowOf(main.getApplication()).getReceiversForIntent(change).contains(main.networkReceiver));

        controller.destroy();
        assertFalse(shadowOf(main.getApplication()).getReceiversForIntent(change).contains(main.networkReceiver));
    }

    @Test
    public void savedListReadsBackAndAnUnsavedKeyIsNull() {
        MainActivity main = launch();
        List<AppInfo> apps = new ArrayList<>();
        for (String name : new String[]{"One", "Two"}) {
            AppInfo app = new AppInfo();
            app.setAppName(name);
            app.setAppLink("market://details?id=" + name);
            apps.add(app);
        }
        main.saveList(main, apps, "some_key");
        List<AppInfo> loaded = MainActivity.loadList(main, "some_key");
        assertEquals(2, loaded.size());
        assertEquals("Two", loaded.get(1).getAppName());
        assertEquals("market://details?id=One", loaded.get(0).getAppLink());
        // A key never written gives null, not an empty list, so callers must check for null.
        assertNull(MainActivity.loadList(main, "never_saved"));
    }

    @Test
    public void gridHeightCoversEveryRowOfFourColumns() {
        MainActivity main = launch();
        GridView grid = new GridView(main);
        grid.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        // With 4 columns, 8 items make 8 / 4 = 2 rows, 6 items round up to 2, and 3 items still
        // make 1.
        int[] counts = {3, 6, 8};
        int[] rows = {1, 2, 2};
        for (int i = 0; i < counts.length; i++) {
            grid.setAdapter(new ArrayAdapter<>(main, android.R.layout.simple_list_item_1,
                    Collections.nCopies(counts[i], "x")));
            main.setGridHeight(grid, 4);
            ListAdapter adapter = grid.getAdapter();
            View item = adapter.getView(0, null, grid);
            item.measure(0, 0);
            // Each row is expected to add 5 pixels to the item's measured height, so 2 rows of a
            // 40-pixel item give (40 + 5) * 2 = 90.
            assertEquals((item.getMeasuredHeight() + 5) * rows[i], grid.getLayoutParams().height);
        }
    }

    private static Dialog dialogAfterVersionCheck() throws Exception {
        // Queued AsyncTasks are drained first, so any dialog the version check shows already
        // exists when the latest dialog is read.
        TestSupport.drainAsyncTasks();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aDifferentStoreVersionShowsTheUpdateDialog() throws Exception {
        MainActivity main = launch();
        AlertDialog dialog = (AlertDialog) dialogAfterVersionCheck();
        assertTrue(dialog.isShowing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent market = shadowOf(main).getNextStartedActivity();
        // Positive opens the app's own package as a market URI; negative only dismisses the
        // dialog.
        assertEquals("market://details?id=face.projector.photoeditor.faceprojector", market.getDataString());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theSameStoreVersionOrAnUnreadablePageShowsNoDialog() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.1";
        launch();
        assertNull(dialogAfterVersionCheck());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.0";
        // Appending to the static storeUrl points the check at a page that cannot be read, which
        // must also end without a dialog.
        AdConfig.storeUrl = AdConfig.storeUrl + "unknown.";
        launch();
        assertNull(dialogAfterVersionCheck());
    }

    @Test
    public void startCreationAndBackOpenTheirScreensAfterTheAdFails() {
        MainActivity main = launch();
        // Idling after each action lets the failed ad step finish, so the next screen is started.
        main.findViewById(R.id.lay_start).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AllBgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.lay_creation).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MyCreation.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Back on the main screen is expected to open ExitActivity, where the exit choice is made.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertNotNull(exit);
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
    }
}
