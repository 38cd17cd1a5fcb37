/*
 * Runs a full-screen text editor dialog as soon as the activity is created and turns the entered
 * text into a cropped bitmap. showTextEditor wires the edit field to a font grid, a color grid and
 * an alignment button, and each of these updates editText and offscreenText together. On done, the
 * text is copied into txtEnteredText and its drawing cache is placed in a fresh ImageView.
 * captureView draws that ImageView into the static capturedBitmap through the static canvas, and
 * cropToContent trims the transparent margins into the static textBitmap before the activity
 * finishes with RESULT_OK. The font, color and keyboard listeners keep at most one of the two
 * panels visible at a time.
 */
package face.projector.photoeditor.faceprojector.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import face.projector.photoeditor.faceprojector.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.FontStyleAdapter;
import unnamed.RecyclerItemClickListener;

public class AddTextActivity extends Activity {
    /**
     * Side length in pixels of each color swatch in the grid, used as both the width and the
     * height of the cell's layout params.
     */
    private static int colorCellSize = 80;
    /**
     * Result of the done button: the cropped text image, or null when the rendered text had no
     * pixel with nonzero alpha. It is static, so it stays reachable after this activity finishes.
     */
    public static Bitmap textBitmap;
    /**
     * Last full-size capture from captureView, overwritten on every call; textBitmap is cut from
     * it by cropToContent.
     */
    public static Bitmap capturedBitmap;
    public static Canvas canvas;
    InputMethodManager inputMethodManager;

    LinearLayout colorButton, keyboardButton, fontButton, doneButton;
    RecyclerView fontList;
    GridView colorGrid;
    private EditText editText;
    private Dialog dialog;
    private LinearLayout colorLayout, fontLayout, gravityButton;
    private ImageView gravityIcon;
    private Typeface typeface;

    /**
     * Color written onto the output text at done; it stays white unless a swatch is tapped.
     */
    private int textColor = Color.WHITE;
    /**
     * Position in the alignment cycle: 0 means the next tap aligns right, 1 means it aligns left,
     * and 2 means it centres.
     */
    private int gravityState=0;
    private FontStyleAdapter fontAdapter;

    /**
     * Asset paths for the font grid. The same array goes to FontStyleAdapter and is indexed by the
     * tapped position, so a grid position maps to the entry at that index.
     */
    String[] fontPaths = {
            "font/Cartwheel.otf", "font/f01_auther.ttf", "font/f02_blooming_elegant_hand.ttf",
            "font/f03_blooming_elegant.ttf","font/f04_brawls1.ttf","font/f05_butcherandblock.ttf",
            "font/f06_cucho.ttf","font/f07_fairy_tales.ttf", "font/f08_gotham_thin.ttf",
            "font/f09_helena.ttf","font/f10_hipsteria.ttf","font/f11_humblehearts.ttf",
            "font/f12_mijas_ultra.ttf","font/f13_novecento_sans.ttf","font/f14_fetridge.ttf",
            "font/f15_panton-light.ttf","font/f16_panton_light_italic.ttf", "font/fs_southamton.ttf",
            "font/hillda.ttf", "font/Meiryo W53 Bold.ttf","font/Xiomara-Script.ttf"
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTextEditor();
    }

    /**
     * Returns a fully opaque color from HSV components, with hue in degrees and saturation and
     * value in 0..1; for example (120, 1, 1) gives pure green, 0xFF00FF00.
     */
    public static int toHsvColor(float hue, float saturation, float value) {
        return Color.HSVToColor(255, new float[]{hue, saturation, value});
    }

    /**
     * Builds the swatch list in display order, 125 opaque colors in all. First come 19
     * full-strength hues (0 to 360 in steps of 20), then three tints per hue at saturation 0.25,
     * 0.5 and 0.75, then two darker shades per hue at value 0.5 and 0.75, then the greys. The grid
     * shows them by index, so reordering the loops reorders the swatches.
     */
    public static ArrayList buildColorPalette() {
        ArrayList palette = new ArrayList();
        for (int k = 0; k <= 360; k += 20) {
            palette.add(toHsvColor(k, 1, 1));
        }
        for (int k = 0; k <= 360; k += 20) {
            palette.add(toHsvColor(k, 0.25f, 1));
            palette.add(toHsvColor(k, 0.5f, 1));
            palette.add(toHsvColor(k, 0.75f, 1));
        }
        for (int k = 0; k <= 360; k += 20) {
            palette.add(toHsvColor(k, 1, 0.5f));
            palette.add(toHsvColor(k, 1, 0.75f));
        }
        // Eleven greys from black to white, counted in whole steps so that float rounding can't
        // drop white.
        for (int k = 0; k <= 10; k++) {
            palette.add(toHsvColor(0, 0, k / 10f));
        }
        return palette;
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap, stores it in capturedBitmap with canvas drawing
     * onto it, and returns it. A view with no measured height takes the first branch; a view that
     * is already measured is drawn at its laid-out size.
     */
    public static Bitmap captureView(View view) {
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();

        // A freshly constructed, unattached view, such as the ImageView built by the done button,
        // has measured height 0 and lands here.
        if (h <= 0) {

            // view was never measured: measure it at its own size first
            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            w = view.getMeasuredWidth();
            h = view.getMeasuredHeight();


            // Bitmap.createBitmap throws IllegalArgumentException if w or h is 0, so the view must
            // report a nonzero size after measuring.
            capturedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            canvas = new Canvas(capturedBitmap);

            // Laying the view out at the origin gives it bounds that match the bitmap before draw
            // paints into the canvas.
            view.layout(0, 0, w, h);

            view.draw(canvas);

            return capturedBitmap;

        } else {


            // Uses the current layout size rather than the measured one, and re-applies the same
            // left, top, right and bottom so the view keeps its place while drawing.
            capturedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

            canvas = new Canvas(capturedBitmap);

            int top = view.getTop();
            int left = view.getLeft();
            int right = view.getRight();
            int bottom = view.getBottom();

            view.layout(left, top, right, bottom);

            view.draw(canvas);
            return capturedBitmap;

        }

    }

    /**
     * Returns the smallest sub-bitmap that holds every pixel with nonzero alpha, or null when
     * every pixel is fully transparent (right then stays -1, below left). It calls getPixel once
     * per pixel, so cost grows with width times height. Example: in a 100x50 bitmap whose only
     * visible pixels are (10,5) and (30,20), left=10, right=30, top=5 and bottom=20, giving a
     * 21x16 crop.
     */
    Bitmap cropToContent(Bitmap original) {

        int x = original.getWidth(), y = original.getHeight();
        // top and left start past the far edge and bottom and right start at -1, so the first
        // visible pixel sets all four.
        int top = y, bottom = -1;
        int left = x, right = -1;

        for (int yi = 0; yi < original.getHeight(); yi++) {

            for (int xi = 0; xi < original.getWidth(); xi++) {
                // Shifting by 24 and masking with 0xFF extracts the alpha byte of the ARGB int;
                // any alpha above 0 counts as content, even a nearly transparent edge pixel.
                if (((original.getPixel(xi, yi) >> 24) & 0xFF) > 0) {

                    if (xi < left)
                        left = xi;

                    if (xi > right)
                        right = xi;

                    if (yi < top)
                        top = yi;

                    if (yi > bottom)
                        bottom = yi;
                }
            }
        }

        // Both bounds are inclusive, hence the +1 in width and height; a single visible pixel
        // yields a 1x1 bitmap.
        if (right >= left && bottom >= top) {
            Bitmap foreground = Bitmap.createBitmap(original,
                    left,
                    top,
                    right - left + 1,
                    bottom - top + 1);
            return foreground;
        }

        return null;
    }


    /**
     * Called once from onCreate. The activity sets no layout of its own, so closing this dialog is
     * paired with finish() in both the done path and the back-key path.
     */
    protected void showTextEditor() {
        dialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);
        // It has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.text_layout);
        // The transparent window background leaves only the text_layout content drawn over
        // whatever lies behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open as the dialog appears, so typing can start at once in
        // editText, which is focused below.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // Never added to any layout; it receives the same typeface, color and gravity as editText
        // on every change.
        final TextView offscreenText = new TextView(this);

        editText = dialog.findViewById(R.id.edittext);
        editText.requestFocus();

        fontLayout = dialog.findViewById(R.id.lyfontlist);
        fontLayout.setVisibility(View.GONE);
        fontList = dialog.findViewById(R.id.gvfontlist);

        // Two font samples per row, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL,false);
        fontList.setLayoutManager(gridLayoutManager);

        fontAdapter = new FontStyleAdapter(this, fontPaths);
        fontList.setAdapter(fontAdapter);

        fontList.addOnItemTouchListener(new RecyclerItemClickListener(this, fontList, new RecyclerItemClickListener.ItemListener() {
            @Override
            public void onItemClick(View view, final int position) throws IOException {
                // position indexes the same fontPaths array the adapter was built from, so the
                // tapped sample and the loaded asset match; the typeface is also kept in the field
                // for the done button.
                typeface = Typeface.createFromAsset(getAssets(), fontPaths[position]);
                editText.setTypeface(typeface);
                offscreenText.setTypeface(typeface);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        colorLayout = dialog.findViewById(R.id.lycolorlist);
        colorLayout.setVisibility(View.GONE);
        colorGrid = dialog.findViewById(R.id.gvcolorlist);
        final List colors = buildColorPalette();
        // Each cell reuses the stock one-line item layout as a plain swatch: its text is blanked
        // and its background is set to the palette color at that position.
        colorGrid.setAdapter(new ArrayAdapter<Integer>(getApplicationContext(), android.R.layout.simple_list_item_1, colors) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setBackgroundColor((Integer) colors.get(position));
                textView.setText("");
                textView.setLayoutParams(new GridView.LayoutParams(
                        GridView.LayoutParams.MATCH_PARENT,
                        GridView.LayoutParams.MATCH_PARENT));

                // The final cell size is colorCellSize by colorCellSize pixels.
                GridView.LayoutParams params = (GridView.LayoutParams) textView.getLayoutParams();
                params.width =colorCellSize;
                params.height =colorCellSize;

                textView.setLayoutParams(params);
                textView.requestLayout();

                return textView;

            }
        });

        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The adapter item is the Integer color from the palette, unboxed here and kept in
                // textColor for the output.
                textColor = (int) parent.getItemAtPosition(position);
                editText.setTextColor(textColor);
                offscreenText.setTextColor(textColor);
            }
        });

        keyboardButton = dialog.findViewById(R.id.iv_keyboard);
        keyboardButton.setOnClickListener(new KeyboardClickListener());

        fontButton = dialog.findViewById(R.id.iv_fontstyle);
        fontButton.setOnClickListener(new FontClickListener());

        colorButton = dialog.findViewById(R.id.iv_color);
        colorButton.setOnClickListener(new ColorClickListener());

        gravityIcon = dialog.findViewById(R.id.iv_gravity1);
        gravityButton = dialog.findViewById(R.id.iv_gravity);
        gravityButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Each tap advances one step, from right to left to center and then to right
                // again; the icon and both text views change together.
                if (gravityState == 0) {
                    gravityState=1;
                    gravityIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_right));
                    editText.setGravity(Gravity.RIGHT);
                    offscreenText.setGravity(Gravity.RIGHT);
                }
                else  if (gravityState == 1) {

                    gravityIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_left));
                    editText.setGravity(Gravity.LEFT);
                    offscreenText.setGravity(Gravity.LEFT);
                    gravityState=2;

                }
             else   if (gravityState == 2) {
                    gravityState=0;
                    gravityIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_center));
                    editText.setGravity(Gravity.CENTER);
                    offscreenText.setGravity(Gravity.CENTER);
                }

            }

        });

        doneButton = dialog.findViewById(R.id.iv_done);

        // txtEnteredText is the view actually rendered into the output. Its drawing cache is
        // enabled up front so that buildDrawingCache below can produce a bitmap.
        final TextView enteredText = dialog.findViewById(R.id.txtEnteredText);
        enteredText.setDrawingCacheEnabled(true);
        doneButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                String stText = editText.getText().toString();
                // Empty text only shows a toast; the dialog stays open and nothing is captured.
                if (stText.isEmpty()) {
                    Toast.makeText(AddTextActivity.this, "text empty", Toast.LENGTH_SHORT).show();
                } else {

                    // The output view gets the text together with the last picked typeface and
                    // textColor, and is centred.
                    enteredText.setText(stText);
                    enteredText.setTypeface(typeface);
                    enteredText.setTextColor(textColor);
                    enteredText.setGravity(Gravity.CENTER);
                    ImageView imageView = new ImageView(AddTextActivity.this);

                    // The cache must be built before getDrawingCache returns the rendered text.
                    // That bitmap is shown in a new ImageView, which captureView then draws into
                    // its own bitmap.
                    enteredText.buildDrawingCache();
                    Bitmap bitmap = enteredText.getDrawingCache();

                    imageView.setImageBitmap(bitmap);
                    textBitmap = captureView(imageView);
                    // Sets textBitmap to null when nothing visible was drawn.
                    textBitmap = cropToContent(textBitmap);
                    // Turned off only after captureView has drawn the cache into capturedBitmap,
                    // so the result does not rely on the cache bitmap.
                    enteredText.setDrawingCacheEnabled(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    // RESULT_OK is set only on this path; the back paths finish without setting a
                    // result, so the caller receives RESULT_CANCELED there.
                    setResult(RESULT_OK);
                    dialog.dismiss();
                    finish();
                }
            }
        });

        dialog.setOnKeyListener(new DialogKeyListener());
        dialog.show();
        // Copies the current attributes so that only width and height change when they are set
        // back.
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        windowParams.copyFrom(window.getAttributes());
        // The dialog fills the screen in both directions.
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
    }


    /**
     * Handles back on the dialog. On a key-up that was not cancelled, it cancels the dialog,
     * finishes the activity and consumes the event; any other key or action returns false and
     * falls to the dialog's default handling.
     */
    class DialogKeyListener implements DialogInterface.OnKeyListener {

        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                dialog.cancel();
                finish();
                return true;
            }
            return false;
        }
    }
    /**
     * Hides the keyboard and shows the color panel in place of the font panel.
     */
    class ColorClickListener implements View.OnClickListener {

        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            colorLayout.setVisibility(View.VISIBLE);
            fontLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Mirror of the color listener: shows the font panel, hides the color panel and hides the
     * keyboard.
     */
    class FontClickListener implements View.OnClickListener {

        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            fontLayout.setVisibility(View.VISIBLE);
            colorLayout.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
    /**
     * Forces the keyboard open and hides both panels, leaving the edit field as the only input
     * area.
     */
    class KeyboardClickListener implements View.OnClickListener {

        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            fontLayout.setVisibility(View.GONE);
            colorLayout.setVisibility(View.GONE);
        }
    }
}
