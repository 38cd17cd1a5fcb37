/*
 * Drives the background list, the storage permission request and the photo gallery in Robolectric.
 * Five PNGs are written under DCIM/Home and Pictures/Trip and served through MediaStoreProvider.
 * Tests check the frame index and photo path recorded in AdConfig and which activity is started
 * next. Because AdConfig is static and Dexter keeps a pending request, the @After step resets
 * launchMode and answers the storage request, so each test starts from the same state.
 */
package face.projector.photoeditor.faceprojector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;

import face.projector.photoeditor.faceprojector.activity.AllBgActivity;
import face.projector.photoeditor.faceprojector.activity.CropActivity;
import face.projector.photoeditor.faceprojector.gallery.PhotoBaseCustomeGalleryActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.MediaStoreProvider;
import unnamed.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Both storage permissions, in the order the permission request is expected to list them.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Kept so a test can compare AdConfig.selectedImage with the first Trip photo's path.
     */
    private File trip1;

    @Before
    public void makePhotos() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        File storage = Environment.getExternalStorageDirectory();
        TestSupport.writePhoto(new File(storage, "DCIM/Home"), "home1.png", Color.RED);
        TestSupport.writePhoto(new File(storage, "DCIM/Home"), "home2.png", Color.GREEN);
        trip1 = TestSupport.writePhoto(new File(storage, "Pictures/Trip"), "trip1.png", Color.BLUE);
        TestSupport.writePhoto(new File(storage, "Pictures/Trip"), "trip2.png", Color.YELLOW);
        TestSupport.writePhoto(new File(storage, "Pictures/Trip"), "trip3.png", Color.CYAN);
    }

    @After
    public void resetLaunchModeAndFinishLoads() throws Exception {
        // launchMode is static and outlives a test, so a leftover 111 would change how the next
        // gallery test behaves.
        AdConfig.launchMode = 0;
        // Dexter asks one thing at a time: answering the storage request lets the next test ask.
        Robolectric.buildActivity(DexterActivity.class).create().get()
                .onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        TestSupport.finishBackgroundWork();
    }

    @Test
    public void tappingABackgroundRecordsTheFrameAndOpensTheGallery() {
        AdConfig.selectedFrame = 0;
        AllBgActivity backgrounds = Robolectric.buildActivity(AllBgActivity.class).setup().get();
        RecyclerView list = backgrounds.findViewById(R.id.all_bg_recyclerview);
        ShadowLooper.idleMainLooper();
        // Tapping position 2 should record frame index 2; starting from 0 makes the change
        // visible.
        TestSupport.tap(list, 2);
        ShadowLooper.idleMainLooper();

        assertEquals(2, AdConfig.selectedFrame);
        assertEquals(PhotoBaseCustomeGalleryActivity.class.getName(),
                shadowOf(backgrounds).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storageAccessDeniedBeforeIsAskedForAgainAfterTheRationale() {
        for (String permission : STORAGE) {
            // With the rationale showable for both permissions, the background screen is expected
            // to start DexterActivity, and DexterActivity to request both storage permissions
            // together.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        AllBgActivity backgrounds = Robolectric.buildActivity(AllBgActivity.class).setup().get();
        Intent request = shadowOf(backgrounds).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());

        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        ShadowLooper.idleMainLooper();
        assertArrayEquals(STORAGE, shadowOf(dexter).getLastRequestedPermission().requestedPermissions);
    }

    private static String text(RecyclerView list, int position, int id) {
        // findViewByPosition returns null for a row that is not laid out, so callers idle the main
        // looper before reading text.
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    @Test
    public void galleryListsAlbumsAndTappingAPhotoOpensTheCropScreen() {
        PhotoBaseCustomeGalleryActivity gallery = Robolectric.buildActivity(PhotoBaseCustomeGalleryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView albums = gallery.findViewById(R.id.recyclerview_main);
        RecyclerView photos = gallery.findViewById(R.id.recyclerview_sub);

        // Albums come in MediaStore order: Home first with 2 photos, then Trip with 3. The photo
        // list starts on the first album's 2 photos.
        assertEquals(2, albums.getAdapter().getItemCount());
        assertEquals("Home", text(albums, 0, R.id.imgname));
        assertEquals("(2)", text(albums, 0, R.id.imgcount));
        assertEquals("Trip", text(albums, 1, R.id.imgname));
        assertEquals("(3)", text(albums, 1, R.id.imgcount));
        assertEquals(2, photos.getAdapter().getItemCount());

        // Clicking Trip reloads the photo list with its 3 photos; clicking the first of them then
        // records trip1's path and opens the crop screen.
        albums.getLayoutManager().findViewByPosition(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, photos.getAdapter().getItemCount());

        photos.getLayoutManager().findViewByPosition(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(trip1.getPath(), AdConfig.selectedImage);
        assertEquals(CropActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void launchMode111OnlyFinishesTheGallery() {
        // Set before launch and reset to 0 by the @After step.
        AdConfig.launchMode = 111;
        PhotoBaseCustomeGalleryActivity gallery = Robolectric.buildActivity(PhotoBaseCustomeGalleryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView photos = gallery.findViewById(R.id.recyclerview_sub);
        // Position 1 of the first album, Home, is tapped; any photo would do, since only finishing
        // without starting a screen is checked.
        photos.getLayoutManager().findViewByPosition(1).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(gallery.isFinishing());
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }
}
