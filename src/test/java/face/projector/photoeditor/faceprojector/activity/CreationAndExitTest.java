/*
 * Checks that MyCreation shows one grid item per picture file in the external-storage folder named
 * by AdConfig.folderName, building a fresh activity each time it counts. Also checks that both
 * answers in ExitActivity finish it. After each test, finishBackgroundWork waits for AsyncTasks
 * and the Glide pools and drains the main looper, so that loads from one test never land in the
 * next.
 */
package face.projector.photoeditor.faceprojector.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import face.projector.photoeditor.faceprojector.R;
import face.projector.photoeditor.faceprojector.TestSupport;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class CreationAndExitTest {

    @After
    public void finishLoads() throws Exception {
        // No HTTP dispatchers are passed, so only AsyncTasks and Glide loads are waited on.
        TestSupport.finishBackgroundWork();
    }

    /**
     * Builds a new activity on each call, so the adapter count reflects the folder as it was read
     * at setup.
     */
    private static int creations() {
        MyCreation creation = Robolectric.buildActivity(MyCreation.class).setup().get();
        return ((RecyclerView) creation.findViewById(R.id.creation_grid)).getAdapter().getItemCount();
    }

    @Test
    public void myCreationShowsTheSavedPictures() throws Exception {
        // Before any file is written, the grid is empty.
        assertEquals(0, creations());

        File folder = new File(Environment.getExternalStorageDirectory(), AdConfig.folderName);
        File first = TestSupport.writePhoto(folder, "facepro1.png", Color.RED);
        TestSupport.writePhoto(folder, "facepro2.png", Color.GREEN);
        assertEquals(2, creations());

        // After one file is deleted, the relaunched grid drops to one item, so the list follows
        // the files on disk.
        first.delete();
        assertEquals(1, creations());
    }

    @Test
    public void exitYesAndNoBothCloseTheQuestion() {
        ExitActivity yes = Robolectric.buildActivity(ExitActivity.class).setup().get();
        yes.findViewById(R.id.exit_yes).performClick();
        assertTrue(yes.isFinishing());

        ExitActivity no = Robolectric.buildActivity(ExitActivity.class).setup().get();
        no.findViewById(R.id.exit_no).performClick();
        assertTrue(no.isFinishing());
    }
}
