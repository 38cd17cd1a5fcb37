/*
 * Tests ShareActivity with one saved PNG that the @Before method writes into the app's folder and
 * records in AdConfig.savedImagePath. The first test follows the screen end to end: the preview
 * loads, and the Facebook button shows a toast until that package is installed, then sends a
 * chooser wrapping an image/png send intent. Next, "more" sends a generic chooser, and home's
 * delete dialog removes the file and its media row before returning to MyCreation. The second test
 * uses RecordingProvider to pin down which paths deleteFromMediaStore tries, and in what order.
 */
package face.projector.photoeditor.faceprojector.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import face.projector.photoeditor.faceprojector.R;
import face.projector.photoeditor.faceprojector.TestSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.MediaStoreProvider;
import unnamed.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * Path of the PNG written before each test; intents and media rows are compared against it.
     */
    private File saved;

    @Before
    public void savePicture() throws Exception {
        saved = TestSupport.writePhoto(new File(Environment.getExternalStorageDirectory(), AdConfig.folderName),
                "facepro1.png", Color.MAGENTA);
        // The picture ShareActivity shows and shares comes from this static path, as the stream
        // extra checked below confirms, so it must be set before the activity is built.
        AdConfig.savedImagePath = saved.getPath();
    }

    @After
    public void finishLoads() throws Exception {
        TestSupport.finishBackgroundWork();
    }

    /**
     * Unwraps a chooser: asserts ACTION_CHOOSER and returns its EXTRA_INTENT, the intent that
     * actually carries the share.
     */
    private static Intent shared(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareShowsThePictureSharesItAndDeleteRemovesIt() throws Exception {
        // Registers MediaStoreProvider under the media authority, so the activity's media queries
        // and deletes reach a provider the test can read back.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Uri media = MediaStore.Files.getContentUri("external");
        String[] data = {MediaStore.Files.FileColumns.DATA};
        String[] path = {saved.getPath()};
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        ImageView image = share.findViewById(R.id.image_share);
        // The preview arrives through background work, so idleUntil turns the main looper for up
        // to 15 s until a drawable appears.
        TestSupport.idleUntil(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());

        share.findViewById(R.id.img_fb).performClick();
        // With no com.facebook.katana package installed, the click only shows a toast;
        // installPackage then makes the package manager report that package.
        assertEquals("Sorry You have No Application Installed", ShadowToast.getTextOfLatestToast());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(share.getPackageManager()).installPackage(facebook);
        share.findViewById(R.id.img_fb).performClick();
        Intent toFacebook = shared(shadowOf(share).getNextStartedActivity());
        assertEquals("com.facebook.katana", toFacebook.getPackage());
        assertEquals("image/png", toFacebook.getType());
        assertEquals(Uri.fromFile(saved), toFacebook.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.img_more).performClick();
        Intent more = shadowOf(share).getNextStartedActivity();
        assertEquals("Share image using", more.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("image/*", shared(more).getType());

        // Exactly one row matches the saved path in the DATA column before the delete, so the zero
        // afterwards proves the delete removed it.
        Cursor before = share.getContentResolver().query(media, data, data[0] + "=?", path, null);
        assertEquals(1, before.getCount());
        share.findViewById(R.id.img_home).performClick();
        // Home opens a dialog, and tv_deleteNow confirms the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_deleteNow).performClick();
        assertFalse(saved.exists());
        assertEquals(0, share.getContentResolver().query(media, data, data[0] + "=?", path, null).getCount());
        Intent creations = shadowOf(share).getNextStartedActivity();
        assertEquals(MyCreation.class.getName(), creations.getComponent().getClassName());
        // The return to MyCreation carries FLAG_ACTIVITY_CLEAR_TOP, and the share screen finishes
        // itself.
        assertTrue((creations.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(share.isFinishing());
    }

    /** Answers every delete with a set row count and records the paths asked for. */
    public static class RecordingProvider extends ContentProvider {
        /**
         * The count that every delete returns. It is 0 by default, meaning no row matched.
         */
        int rows;
        /**
         * The first selection argument of each delete call, in the order the calls were made.
         */
        final List<String> asked = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            asked.add(selectionArgs[0]);
            return rows;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Returns null because these tests exercise only delete.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void mediaDeleteTriesTheAbsolutePathOnlyWhenTheCanonicalOneMatchedNoRow() throws Exception {
        // Built without setup, because only deleteFromMediaStore is called, and it needs no layout
        // or image load.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).get();
        RecordingProvider provider = Robolectric.setupContentProvider(RecordingProvider.class, MediaStore.AUTHORITY);
        // Names the same file through "..": the parent folder, up one level, then the folder
        // again. Its absolute path keeps the "..", while its canonical path resolves it, so the
        // two strings differ.
        File indirect = new File(saved.getParentFile(), "../" + AdConfig.folderName + "/facepro1.png");

        // With rows at 0, the canonical path matches nothing, so the absolute path is tried
        // second.
        share.deleteFromMediaStore(share.getContentResolver(), indirect);
        assertArrayEquals(new Object[]{saved.getCanonicalPath(), indirect.getAbsolutePath()}, provider.asked.toArray());

        provider.asked.clear();
        // Only one delete is made for saved even though rows is still 0, because its absolute path
        // is the same as its canonical one.
        share.deleteFromMediaStore(share.getContentResolver(), saved);
        assertArrayEquals(new Object[]{saved.getCanonicalPath()}, provider.asked.toArray());

        provider.asked.clear();
        // With one matching row, the canonical delete succeeds and the absolute path is never
        // tried.
        provider.rows = 1;
        share.deleteFromMediaStore(share.getContentResolver(), indirect);
        assertArrayEquals(new Object[]{saved.getCanonicalPath()}, provider.asked.toArray());
    }
}
