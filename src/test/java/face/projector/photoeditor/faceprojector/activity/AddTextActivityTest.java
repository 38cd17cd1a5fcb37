/*
 * Exercises AddTextActivity, whose text dialog turns typed text into a bitmap, and the round trip
 * from EditBgActivity. EditBgActivity requests that activity with request code 1 and draws the
 * returned sticker into its picture. Tests find the dialog through ShadowDialog.getLatestDialog
 * after launch has idled the main looper. They also cover the empty-text warning, the back-key
 * cancel, alignment cycling, the bounding box found by cropToContent, and the 125-entry colour
 * palette.
 */
package face.projector.photoeditor.faceprojector.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import face.projector.photoeditor.faceprojector.R;
import face.projector.photoeditor.faceprojector.TestSupport;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class AddTextActivityTest {

    /**
     * Takes the activity through setup and idles the main looper, so work posted during start-up
     * has run before a test looks for the dialog.
     */
    private static AddTextActivity launch() {
        AddTextActivity activity = Robolectric.buildActivity(AddTextActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Scans every pixel and counts exact ARGB matches. For example, Color.RED matches only
     * 0xFFFF0000, so anti-aliased edge pixels with partial alpha are not counted.
     */
    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                n += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void typedTextWithFontAndColourBecomesAStickerOnThePicture() {
        // Resets the static face bitmap, so EditBgActivity does not start with a picture left by
        // an earlier test.
        AdConfig.faceBitmap = null;
        EditBgActivity editor = Robolectric.buildActivity(EditBgActivity.class).setup().get();
        editor.findViewById(R.id.image_text).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(AddTextActivity.class.getName(), request.intent.getComponent().getClassName());
        // receiveResult later finds this request by its intent and delivers the result back with
        // this same code.
        assertEquals(1, request.requestCode);

        AddTextActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText editText = dialog.findViewById(R.id.edittext);
        editText.setText("Hi");
        // Kept to prove that the font tap replaced the typeface object rather than leaving it as
        // it was.
        Typeface before = editText.getTypeface();
        dialog.findViewById(R.id.iv_fontstyle).performClick();
        // Idling lets the font list lay out after the click, so findViewByPosition inside tap can
        // find item 1.
        ShadowLooper.idleMainLooper();
        // tap sends a down and an up touch event 5 px inside the item's top-left corner, since the
        // list is a RecyclerView, not an AdapterView.
        TestSupport.tap((RecyclerView) dialog.findViewById(R.id.gvfontlist), 1);
        assertNotSame(before, editText.getTypeface());
        dialog.findViewById(R.id.iv_color).performClick();
        ShadowLooper.idleMainLooper();
        ((GridView) dialog.findViewById(R.id.gvcolorlist)).performItemClick(null, 0, 0);
        assertEquals(Color.RED, editText.getCurrentTextColor());

        dialog.findViewById(R.id.iv_done).performClick();
        // The static textBitmap is what the editor later draws; red pixels in it show that the
        // chosen colour was rendered.
        assertTrue(count(AddTextActivity.textBitmap, Color.RED) > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // Delivers RESULT_OK to the editor as if AddTextActivity had returned to it.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        View picture = editor.findViewById(R.id.main_layout);
        // Renders the main layout into an offscreen bitmap so the sticker's red pixels can be
        // counted. This relies on setup having given the layout a nonzero size.
        Bitmap drawn = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(drawn));
        assertTrue(count(drawn, Color.RED) > 0);
    }

    @Test
    public void emptyTextOnlyWarnsAndBackCancels() {
        AddTextActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_done).performClick();
        // With no text, done only warns and leaves the activity open.
        assertEquals("text empty", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Both key down and key up are sent, because a dialog acts on back when the key comes up
        // after a tracked down.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void alignmentCyclesRightLeftCentre() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText editText = dialog.findViewById(R.id.edittext);
        // Each click moves to the next alignment, starting with right, then left, then centre.
        int[] expected = {Gravity.RIGHT, Gravity.LEFT, Gravity.CENTER_HORIZONTAL};
        for (int gravity : expected) {
            dialog.findViewById(R.id.iv_gravity).performClick();
            // The mask drops the vertical bits, so for example RIGHT|CENTER_VERTICAL still
            // compares equal to RIGHT.
            assertEquals(gravity, editText.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
    }

    @Test
    public void cropToContentKeepsTheVisiblePixelsOrGivesNull() {
        AddTextActivity activity = launch();
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // A newly created bitmap is fully transparent, so it has no content and the crop gives
        // null.
        assertNull(activity.cropToContent(bitmap));

        // Pixels at (3,5) and (7,9) bound a box over x 3..7 and y 5..9. That box is 5 wide and 5
        // high, so red lands at (0,0) and blue at (4,4).
        bitmap.setPixel(3, 5, Color.RED);
        bitmap.setPixel(7, 9, Color.BLUE);
        Bitmap cropped = activity.cropToContent(bitmap);
        assertEquals(5, cropped.getWidth());
        assertEquals(5, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(0, 0));
        assertEquals(Color.BLUE, cropped.getPixel(4, 4));
    }

    @Test
    public void paletteHasItsBandsOfOpaqueColours() {
        List palette = AddTextActivity.buildColorPalette();
        assertEquals(125, palette.size());
        assertEquals(Color.RED, palette.get(0));
        assertEquals(Color.BLACK, palette.get(114));
        for (Object color : palette) {
            // Every palette entry must be fully opaque, with an alpha of 255.
            assertEquals(255, Color.alpha((Integer) color));
        }
    }
}
