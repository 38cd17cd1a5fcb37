/*
 * Exercises the crop-to-editor flow in Robolectric. Each test starts from a 50 by 50 bitmap of
 * solid FACE colour and frame index 2 set in AdConfig, then drives EditBgActivity or CropActivity
 * with clicks, touches and slider changes. Helpers read an image view's top-left pixel, a sample
 * pixel of a drawable resource and a full rendering of a view, so assertions compare colours
 * rather than drawable objects. The @After step waits for background work, so one test's loads do
 * not spill into the next.
 */
package face.projector.photoeditor.faceprojector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import face.projector.photoeditor.faceprojector.activity.CropActivity;
import face.projector.photoeditor.faceprojector.activity.EditBgActivity;
import face.projector.photoeditor.faceprojector.activity.ShareActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * A fixed face colour, so a pixel equal to FACE in a rendered or saved picture shows that the
     * face was drawn there.
     */
    private static final int FACE = Color.rgb(200, 30, 30);

    @Before
    public void pickFace() {
        AdConfig.faceBitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        AdConfig.faceBitmap.eraseColor(FACE);
        // Index 2 is the third entry, so the editor should open showing frame_3.
        AdConfig.selectedFrame = 2;
    }

    @After
    public void finishLoads() throws Exception {
        TestSupport.finishBackgroundWork();
    }

    private static EditBgActivity launch() {
        EditBgActivity editor = Robolectric.buildActivity(EditBgActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return editor;
    }

    private static int pixel(ImageView view) {
        // Reads pixel (0, 0), which on a solid bitmap stands for every pixel; the view must hold a
        // BitmapDrawable for the cast to succeed.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static int color(View view, int resource) {
        // Decodes the resource fresh and samples (48, 48), so the comparison with pixel() expects
        // the drawable to show the same colour there as at the corner the view is read from.
        return BitmapFactory.decodeResource(view.getResources(), resource).getPixel(48, 48);
    }

    private static Bitmap draw(View view) {
        // Needs the view laid out, because a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void doneOnTheCropScreenMakesTheFaceAndOpensTheEditor() throws Exception {
        File photo = TestSupport.writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM"), "me.png", Color.BLUE);
        AdConfig.selectedImage = photo.getPath();
        // Clearing faceBitmap first proves that the bitmap checked below came from the Done click
        // and not from pickFace.
        AdConfig.faceBitmap = null;
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        crop.findViewById(R.id.crop_done).performClick();

        View area = crop.findViewById(R.id.crop_area);
        assertEquals(area.getWidth(), AdConfig.faceBitmap.getWidth());
        // The centre pixel is blue only if the photo covers the crop area's centre in its starting
        // position.
        assertEquals(Color.BLUE, AdConfig.faceBitmap.getPixel(area.getWidth() / 2, area.getHeight() / 2));
        assertEquals(EditBgActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void editorShowsTheFrameAndTwoFacesThatMoveAndTheStripChangesTheFrame() {
        EditBgActivity editor = launch();
        ImageView frame = editor.findViewById(R.id.edit_image);
        ImageView first = editor.findViewById(R.id.image_first);
        assertEquals(color(frame, R.drawable.frame_3), pixel(frame));
        assertSame(AdConfig.faceBitmap, ((BitmapDrawable) first.getDrawable()).getBitmap());
        assertSame(AdConfig.faceBitmap, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.image_second)).getDrawable()).getBitmap());

        // The drag goes from (10, 10) to (40, 30), so the face should shift by 40 - 10 = 30 across
        // and 30 - 10 = 20 down.
        TestSupport.touch(first, MotionEvent.ACTION_DOWN, 10, 10);
        TestSupport.touch(first, MotionEvent.ACTION_MOVE, 40, 30);
        TestSupport.touch(first, MotionEvent.ACTION_UP, 40, 30);
        assertEquals(30, first.getTranslationX(), 0.01);
        assertEquals(20, first.getTranslationY(), 0.01);

        editor.findViewById(R.id.image_frame).performClick();
        RecyclerView strip = editor.findViewById(R.id.frame_recyclerview);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // Idling lets the strip lay out its items before position 0 is tapped.
        ShadowLooper.idleMainLooper();
        TestSupport.tap(strip, 0);
        assertEquals(0, AdConfig.selectedFrame);
        assertEquals(color(frame, R.drawable.frame_1), pixel(frame));
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void theSaturationSliderRecoloursBothFacesAndLeavesAMissingFaceAlone() {
        EditBgActivity editor = launch();
        editor.findViewById(R.id.image_effect).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lay_brightness).getVisibility());

        ((SeekBar) editor.findViewById(R.id.sb_value)).setProgress(0);
        for (int id : new int[]{R.id.image_first, R.id.image_second}) {
            int grey = pixel(editor.findViewById(id));
            assertEquals(Color.red(grey), Color.green(grey));
            assertEquals(Color.green(grey), Color.blue(grey));
            assertTrue(Color.red(grey) > 0);
        }

        // With no face bitmap, a second editor must accept slider changes and still show nothing
        // in the first face view.
        AdConfig.faceBitmap = null;
        EditBgActivity faceless = launch();
        faceless.findViewById(R.id.image_effect).performClick();
        ((SeekBar) faceless.findViewById(R.id.sb_value)).setProgress(30);
        assertNull(((ImageView) faceless.findViewById(R.id.image_first)).getDrawable());
    }

    @Test
    public void theStickerDialogHasFourSetsAndTappingOneAddsItToThePicture() {
        EditBgActivity editor = launch();
        editor.findViewById(R.id.image_sticker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gridStickerList);
        // The dialog opens on a set of 38 stickers, the same count as c4, whose first item is
        // s4_1.
        assertEquals(38, grid.getAdapter().getCount());
        int[] sets = {R.id.c2, R.id.c3, R.id.c4};
        int[] counts = {27, 32, 38};
        for (int i = 0; i < sets.length; i++) {
            dialog.findViewById(sets[i]).performClick();
            assertEquals(counts[i], grid.getAdapter().getCount());
        }
        assertEquals(R.drawable.s4_1, grid.getAdapter().getItem(0));

        // performItemClick with a null view still reaches the grid's item click listener for
        // position 0.
        grid.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(!dialog.isShowing());
        View picture = editor.findViewById(R.id.main_layout);
        // The sticker is expected to land over the picture's centre, so the rendered centre pixel
        // must match the sticker's sample colour.
        assertEquals(color(picture, R.drawable.s4_1), draw(picture).getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
    }

    @Test
    public void saveWritesThePictureScansItAndOpensTheShareScreen() {
        EditBgActivity editor = launch();
        View picture = editor.findViewById(R.id.main_layout);
        View face = editor.findViewById(R.id.image_first);
        // The save happens during the click itself: the file, its path and the scan broadcast are
        // checked before idling, and only the share screen needs the looper to run.
        editor.findViewById(R.id.image_save).performClick();

        File saved = new File(AdConfig.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), AdConfig.folderName), saved.getParentFile());
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(picture.getWidth(), written.getWidth());
        // The written width equals the picture's width, and the centre of the first face view,
        // taken from its bounds, must hold FACE in the file.
        assertEquals(FACE, written.getPixel((face.getLeft() + face.getRight()) / 2, (face.getTop() + face.getBottom()) / 2));

        // The scan must be the first broadcast the application sent during the test.
        Intent scan = shadowOf(editor.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        ShadowLooper.idleMainLooper();
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
