/*
 * Runs the editing screen: the face in AdConfig.faceBitmap is shown in two movable image views
 * over a frame picked from AdConfig, and the user can add stickers and text, change saturation and
 * save the whole layout as a PNG. onCreate wires every toolbar button, and each button first hides
 * whichever of the frame strip and brightness panel is open. The frame index, face bitmap, saved
 * path and ad settings live in static AdConfig fields, so other screens read and write the same
 * values. Saving writes the capture, then goes to ShareActivity either directly or after an
 * interstitial ad closes or fails.
 */
package face.projector.photoeditor.faceprojector.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;

import face.projector.photoeditor.faceprojector.R;
import face.projector.photoeditor.faceprojector.gallery.PhotoBaseCustomeGalleryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;
import unnamed.BaseActivity;
import unnamed.ImageTouchListener;
import unnamed.RecyclerItemClickListener;
import unnamed.SmallThumbAdapter;
import unnamed.StickerAdapter;
import unnamed.TouchCallback;

/**
 * The layout ids, the face bitmap and the frame arrays it reads in onCreate must exist, because
 * onCreate uses them without checks other than the null test on the face.
 */
public class EditBgActivity extends BaseActivity {

    /**
     * The default callback does nothing, so touches on the main layout have no effect unless
     * another TouchCallback is assigned to this field.
     */
    TouchCallback touchCallback = new NoOpTouchCallback();
    private RecyclerView frameRecyclerView;
    private ImageView editImage;
    private SeekBar valueSeekBar;
    private RelativeLayout mainLayout;
    private LinearLayout galleryButton, frameButton, effectButton, saveButton, stickerButton, brightnessLayout, textButton, adLayout;

    private ProgressDialog progressDialog;
    private InterstitialAd interstitialAd;
    private SmallThumbAdapter frameAdapter;

    private StickerAdapter stickerAdapter;
    /**
     * Holds the drawable ids of the sticker tab now showing; grid positions index straight into
     * this list, so it must hold the same entries as the adapter built from it.
     */
    private ArrayList<Integer> stickerIds = new ArrayList<>();
    private StickerView stickerView;

    private ArrayList<View> viewList = new ArrayList<>();

    private ImageView imageFirst, imageSecond;
    /**
     * Always set to AdConfig.faceBitmap by applySaturation; the pixels are drawn from here, not
     * from the method's argument.
     */
    Bitmap sourceBitmap;
    /**
     * Static, so the latest filtered result is shared by every instance of this activity and
     * outlives it until the next saturation change replaces it.
     */
    static Bitmap filteredBitmap;

        /**
         * Builds the whole screen in one pass; the only state left for later calls is in the
         * fields, the listeners and the static AdConfig values.
         */
        @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
          // full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

          // The full-screen flag and title removal are set before this call because Android
          // rejects window feature requests once content has been set.
          setContentView(R.layout.activity_edit_bg);
        stickerView = findViewById(R.id.my_sticker_view);
        // Unlocked and constrained: stickers can be moved and edited, and are kept inside the
        // sticker view's bounds; saving locks them again.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        // The native ad is requested at once so it can load while the user edits; it is placed
        // into its holder only when the load callback fires.
        loadNativeAd();

        progressDialog = new ProgressDialog(EditBgActivity.this);

        editImage = findViewById(R.id.edit_image);
        imageFirst = findViewById(R.id.image_first);
        imageSecond = findViewById(R.id.image_second);
        // AdConfig.selectedFrame must be a valid index into frameResources; the value persists
        // from the last choice because it is static.
        editImage.setImageResource(AdConfig.frameResources[AdConfig.selectedFrame]);
        adLayout = findViewById(R.id.ad_lay);
        galleryButton = findViewById(R.id.image_gallery);
        frameButton = findViewById(R.id.image_frame);
        effectButton = findViewById(R.id.image_effect);
        saveButton = findViewById(R.id.image_save);
        stickerButton = findViewById(R.id.image_sticker);

        brightnessLayout = findViewById(R.id.lay_brightness);
        textButton = findViewById(R.id.image_text);

        frameRecyclerView = findViewById(R.id.frame_recyclerview);
        mainLayout = findViewById(R.id.main_layout);
        // Returning false leaves the touch unconsumed, so the layout's normal touch handling still
        // runs after the callback.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touchCallback.onLayoutTouched();
                return false;
            }
        });
        valueSeekBar = findViewById(R.id.sb_value);
        frameRecyclerView.setLayoutManager(new LinearLayoutManager(EditBgActivity.this,LinearLayoutManager.HORIZONTAL,false));
        // A failure to build the adapter is swallowed, which leaves the strip empty while the rest
        // of the screen still works.
        try {
            frameAdapter = new SmallThumbAdapter(EditBgActivity.this, AdConfig.frameThumbs);
            frameRecyclerView.setAdapter(frameAdapter);
        }catch (Exception e){

        }
        // Tapping a thumbnail makes its position the new frame index, so the thumbnail list and
        // frameResources must be in the same order with the same length.
        frameRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(EditBgActivity.this, frameRecyclerView, new RecyclerItemClickListener.ItemListener() {
            @Override
            public void onItemClick(View view, int position) throws IOException {
                AdConfig.selectedFrame = position;
               editImage.setImageResource(AdConfig.frameResources[AdConfig.selectedFrame]);
                // The strip closes after a pick; isShown is false when this view or any parent is
                // hidden, so the check also covers a hidden ancestor.
                if (frameRecyclerView.isShown()) {
                    frameRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Leaving for the gallery finishes this screen, so a new pick starts a fresh
        // EditBgActivity instead of returning to this one.
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (brightnessLayout.isShown()) {
                    brightnessLayout.setVisibility(View.GONE);
                }
                if (frameRecyclerView.isShown()) {
                    frameRecyclerView.setVisibility(View.GONE);
                }
                // open gallery
                Intent intent = new Intent(EditBgActivity.this, PhotoBaseCustomeGalleryActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Acts as a toggle: visible to INVISIBLE, or hidden to VISIBLE; INVISIBLE keeps the
        // strip's space in the layout, unlike GONE used by the other buttons.
        frameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (brightnessLayout.isShown()) {
                    brightnessLayout.setVisibility(View.GONE);
                }
                if (frameRecyclerView.isShown()) {
                    frameRecyclerView.setVisibility(View.INVISIBLE);
                } else {
                    frameRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Closes the frame strip, toggles the brightness panel and installs a fresh seek bar
        // listener; each press replaces the earlier listener, so only one is ever active.
        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (frameRecyclerView.isShown()) {
                    frameRecyclerView.setVisibility(View.INVISIBLE);
                }
                if (brightnessLayout.isShown()) {
                    brightnessLayout.setVisibility(View.INVISIBLE);
                } else {
                    brightnessLayout.setVisibility(View.VISIBLE);
                }

                valueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        // Maps progress to a saturation factor by dividing by 256. For example, 0
                        // gives 0.0 (grayscale), 128 gives 0.5 (half saturation), and 256 gives
                        // 1.0 (unchanged colours). The filter always starts from
                        // AdConfig.faceBitmap, so slider moves set an absolute level and do not
                        // compound. Without a face there is nothing to recolour.
                        if (AdConfig.faceBitmap != null) {
                            applySaturation(AdConfig.faceBitmap,valueSeekBar.getProgress() / 256.0f);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        });

        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (brightnessLayout.isShown()) {
                    brightnessLayout.setVisibility(View.GONE);
                }
                if (frameRecyclerView.isShown()) {
                    frameRecyclerView.setVisibility(View.GONE);
                }

                // Request code 1 is the only case onActivityResult handles, where the text image
                // made by AddTextActivity becomes a sticker.
                startActivityForResult(new Intent(EditBgActivity.this, AddTextActivity.class), 1);
            }
        });

        // Captures the main layout as drawn on screen, writes it to a new PNG in the app folder on
        // external storage, records its path and asks the media scanner to index it.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (brightnessLayout.isShown()) {
                    brightnessLayout.setVisibility(View.GONE);
                }

                if (frameRecyclerView.isShown()) {
                    frameRecyclerView.setVisibility(View.GONE);
                }

                // Locking the sticker view before the capture stops further sticker editing on
                // this screen.
                stickerView.setLocked(true);
                // get frame image layout
                try{
                // The drawing cache holds a bitmap of the layout as drawn now, including the
                // frame, both face images and all stickers.
                mainLayout.setDrawingCacheEnabled(true);

                Bitmap frameImage = mainLayout.getDrawingCache();
                String root = Environment.getExternalStorageDirectory().toString();
                // mkdirs creates any missing folders and does nothing when the folder is already
                // there.
                File myDir = new File(root + "/" + AdConfig.folderName);
                myDir.mkdirs();
                // The millisecond timestamp gives each save its own name, such as
                // facepro1700000000000.png, so earlier saves are kept.
                File file = new File(myDir, "facepro" + System.currentTimeMillis() + ".png");
                // The path is stored before ShareActivity is started because that screen reads it
                // from AdConfig.
                AdConfig.savedImagePath = file.getPath();
                // startActivity and finish only schedule the move to the next screen, so the rest
                // of this handler, including writing the file, still runs first.
                if (AdConfig.shouldShowAds(EditBgActivity.this)) {
                    loadInterstitialAd();
                } else {
                    startActivity(new Intent(EditBgActivity.this, ShareActivity.class));
                    finish();
                }

                // Deleting and then creating the file makes sure the write starts from an empty
                // file.
                if (file.exists()) {
                    file.delete();
                }
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    try (FileOutputStream outputStream = new FileOutputStream(file)) {
                        // PNG is lossless, so Android ignores the quality value 10 for this format
                        // and the image keeps full detail.
                        frameImage.compress(Bitmap.CompressFormat.PNG, 10, outputStream);
                    }
                    mainLayout.setDrawingCacheEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sending the file URI to the media scanner lets gallery apps list the new image.
                Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanFileIntent.setData(Uri.fromFile(new File(AdConfig.savedImagePath)));
                sendBroadcast(scanFileIntent);}
                catch (OutOfMemoryError e){
                    Toast.makeText(getApplicationContext(), "Out Of Memory", Toast.LENGTH_SHORT).show();
                }
            }
        });

        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (brightnessLayout.isShown()) {
                    brightnessLayout.setVisibility(View.GONE);
                }
                if (frameRecyclerView.isShown()) {
                    frameRecyclerView.setVisibility(View.GONE);
                }

                showStickerDialog();
            }
        });
        // The face views are filled only when a face bitmap exists; each gets its own
        // ImageTouchListener instance, so the two images are handled separately.
        if(AdConfig.faceBitmap != null) {
            imageFirst.setImageBitmap(AdConfig.faceBitmap);
            imageFirst.setOnTouchListener(new ImageTouchListener());
            imageSecond.setImageBitmap(AdConfig.faceBitmap);
            imageSecond.setOnTouchListener(new ImageTouchListener());
        }
        }

       /**
        * Draws AdConfig.faceBitmap through a saturation color matrix into a new ARGB_8888 bitmap,
        * shows it in both face views and returns it.
        */
       Bitmap applySaturation(Bitmap bitmap,float saturation) {
        sourceBitmap = AdConfig.faceBitmap;
        // Size comes from the argument; with the shown caller that is the face bitmap itself. Each
        // call allocates a new bitmap of width times height times 4 bytes, so a 1000 by 1000 face
        // takes 4,000,000 bytes every time the slider moves.
        filteredBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(filteredBitmap);
        Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(saturation);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(
                    colorMatrix);
            paint.setColorFilter(filter);
        // Drawing at 0, 0 with the filtered paint copies every pixel once, changing only color
        // saturation, not size or position.
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        imageFirst.setImageBitmap(filteredBitmap);
        imageSecond.setImageBitmap(filteredBitmap);
        return filteredBitmap;
    }

    /**
     * Any result other than RESULT_OK, such as the user backing out, adds nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:
                // The text image is read from the static field AddTextActivity.textBitmap rather
                // than from the returned intent, so that field must be set before the result comes
                // back.
                Drawable textDrawable = new BitmapDrawable(getResources(), AddTextActivity.textBitmap);
                stickerView.addSticker(new DrawableSticker(textDrawable));
                break;
        }
    }


    /**
     * Opens a full-screen dialog with four sticker tabs; picking a sticker adds it to the sticker
     * view and closes the dialog.
     */
    public void showStickerDialog() {
        final Dialog dialog = new Dialog(EditBgActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sticker_dialog);
        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        ImageView back = dialog.findViewById(R.id.back_dialog);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The list is replaced on each opening, so the dialog always starts on the first tab, with
        // no entries left from an earlier visit.
        stickerIds = new ArrayList<>();
        final GridView view = dialog.findViewById(R.id.gridStickerList);

        addStickerSet1();
        // The application context is passed to the adapter, not the activity.
        stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
        view.setAdapter(stickerAdapter);
        ImageView c1 = dialog.findViewById(R.id.c1);
        ImageView c2 = dialog.findViewById(R.id.c2);
        ImageView c3 = dialog.findViewById(R.id.c3);
        ImageView c4 = dialog.findViewById(R.id.c4);

        // Each tab button clears the shared list, refills it with its own set and sets a new
        // adapter, so the grid and stickerIds stay matched.
        c1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerIds.clear();
                addStickerSet1();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                view.setAdapter(stickerAdapter);
            }
        });

        c2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerIds.clear();
                addStickerSet2();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                view.setAdapter(stickerAdapter);
            }
        });

        c3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerIds.clear();
                addStickerSet3();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                view.setAdapter(stickerAdapter);
            }
        });

        c4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerIds.clear();
                addStickerSet4();
                stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
                view.setAdapter(stickerAdapter);
            }
        });

        // The tapped position i looks up the drawable id in stickerIds, which holds whatever tab
        // was loaded last.
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int i, long l) {
                // The drawable is decoded at its full resource size and wrapped so the sticker
                // view can scale and move it.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), stickerIds.get(i));
                Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                stickerView.addSticker(new DrawableSticker(drawable));

                // The grid is hidden before the dismiss; a later opening builds a new dialog with
                // its own grid.
                view.setVisibility(View.GONE);

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Grid order follows the order of these calls, so the first tab holds 38 stickers and s1_2,
     * s1_3 and s1_4 appear after s1_14, s1_19 and s1_27.
     */
    private void addStickerSet1() {
        stickerIds.add(R.drawable.s1_1);
        stickerIds.add(R.drawable.s1_5);
        stickerIds.add(R.drawable.s1_6);
        stickerIds.add(R.drawable.s1_7);
        stickerIds.add(R.drawable.s1_8);
        stickerIds.add(R.drawable.s1_9);
        stickerIds.add(R.drawable.s1_10);
        stickerIds.add(R.drawable.s1_11);
        stickerIds.add(R.drawable.s1_12);
        stickerIds.add(R.drawable.s1_13);
        stickerIds.add(R.drawable.s1_14);
        stickerIds.add(R.drawable.s1_2);
        stickerIds.add(R.drawable.s1_15);
        stickerIds.add(R.drawable.s1_16);
        stickerIds.add(R.drawable.s1_17);
        stickerIds.add(R.drawable.s1_18);
        stickerIds.add(R.drawable.s1_19);
        stickerIds.add(R.drawable.s1_3);
        stickerIds.add(R.drawable.s1_20);
        stickerIds.add(R.drawable.s1_21);
        stickerIds.add(R.drawable.s1_22);
        stickerIds.add(R.drawable.s1_23);
        stickerIds.add(R.drawable.s1_24);
        stickerIds.add(R.drawable.s1_25);
        stickerIds.add(R.drawable.s1_26);
        stickerIds.add(R.drawable.s1_27);
        stickerIds.add(R.drawable.s1_4);
        stickerIds.add(R.drawable.s1_28);
        stickerIds.add(R.drawable.s1_29);
        stickerIds.add(R.drawable.s1_30);
        stickerIds.add(R.drawable.s1_31);
        stickerIds.add(R.drawable.s1_32);
        stickerIds.add(R.drawable.s1_33);
        stickerIds.add(R.drawable.s1_34);
        stickerIds.add(R.drawable.s1_35);
        stickerIds.add(R.drawable.s1_36);
        stickerIds.add(R.drawable.s1_37);
        stickerIds.add(R.drawable.s1_38);
    }

    /**
     * Fills the second tab with 27 stickers, s2_1 to s2_27 in numeric order.
     */
    private void addStickerSet2() {
        stickerIds.add(R.drawable.s2_1);
        stickerIds.add(R.drawable.s2_2);
        stickerIds.add(R.drawable.s2_3);
        stickerIds.add(R.drawable.s2_4);
        stickerIds.add(R.drawable.s2_5);
        stickerIds.add(R.drawable.s2_6);
        stickerIds.add(R.drawable.s2_7);
        stickerIds.add(R.drawable.s2_8);
        stickerIds.add(R.drawable.s2_9);
        stickerIds.add(R.drawable.s2_10);
        stickerIds.add(R.drawable.s2_11);
        stickerIds.add(R.drawable.s2_12);
        stickerIds.add(R.drawable.s2_13);
        stickerIds.add(R.drawable.s2_14);
        stickerIds.add(R.drawable.s2_15);
        stickerIds.add(R.drawable.s2_16);
        stickerIds.add(R.drawable.s2_17);
        stickerIds.add(R.drawable.s2_18);
        stickerIds.add(R.drawable.s2_19);
        stickerIds.add(R.drawable.s2_20);
        stickerIds.add(R.drawable.s2_21);
        stickerIds.add(R.drawable.s2_22);
        stickerIds.add(R.drawable.s2_23);
        stickerIds.add(R.drawable.s2_24);
        stickerIds.add(R.drawable.s2_25);
        stickerIds.add(R.drawable.s2_26);
        stickerIds.add(R.drawable.s2_27);
    }

    /**
     * Fills the third tab with 32 stickers, s3_1 to s3_32 in numeric order.
     */
    private void addStickerSet3() {
        stickerIds.add(R.drawable.s3_1);
        stickerIds.add(R.drawable.s3_2);
        stickerIds.add(R.drawable.s3_3);
        stickerIds.add(R.drawable.s3_4);
        stickerIds.add(R.drawable.s3_5);
        stickerIds.add(R.drawable.s3_6);
        stickerIds.add(R.drawable.s3_7);
        stickerIds.add(R.drawable.s3_8);
        stickerIds.add(R.drawable.s3_9);
        stickerIds.add(R.drawable.s3_10);
        stickerIds.add(R.drawable.s3_11);
        stickerIds.add(R.drawable.s3_12);
        stickerIds.add(R.drawable.s3_13);
        stickerIds.add(R.drawable.s3_14);
        stickerIds.add(R.drawable.s3_15);
        stickerIds.add(R.drawable.s3_16);
        stickerIds.add(R.drawable.s3_17);
        stickerIds.add(R.drawable.s3_18);
        stickerIds.add(R.drawable.s3_19);
        stickerIds.add(R.drawable.s3_20);
        stickerIds.add(R.drawable.s3_21);
        stickerIds.add(R.drawable.s3_22);
        stickerIds.add(R.drawable.s3_23);
        stickerIds.add(R.drawable.s3_24);
        stickerIds.add(R.drawable.s3_25);
        stickerIds.add(R.drawable.s3_26);
        stickerIds.add(R.drawable.s3_27);
        stickerIds.add(R.drawable.s3_28);
        stickerIds.add(R.drawable.s3_29);
        stickerIds.add(R.drawable.s3_30);
        stickerIds.add(R.drawable.s3_31);
        stickerIds.add(R.drawable.s3_32);
    }

    /**
     * Fills the fourth tab with 38 stickers, s4_1 to s4_38 in numeric order.
     */
    private void addStickerSet4() {
        stickerIds.add(R.drawable.s4_1);
        stickerIds.add(R.drawable.s4_2);
        stickerIds.add(R.drawable.s4_3);
        stickerIds.add(R.drawable.s4_4);
        stickerIds.add(R.drawable.s4_5);
        stickerIds.add(R.drawable.s4_6);
        stickerIds.add(R.drawable.s4_7);
        stickerIds.add(R.drawable.s4_8);
        stickerIds.add(R.drawable.s4_9);
        stickerIds.add(R.drawable.s4_10);
        stickerIds.add(R.drawable.s4_11);
        stickerIds.add(R.drawable.s4_12);
        stickerIds.add(R.drawable.s4_13);
        stickerIds.add(R.drawable.s4_14);
        stickerIds.add(R.drawable.s4_15);
        stickerIds.add(R.drawable.s4_16);
        stickerIds.add(R.drawable.s4_17);
        stickerIds.add(R.drawable.s4_18);
        stickerIds.add(R.drawable.s4_19);
        stickerIds.add(R.drawable.s4_20);
        stickerIds.add(R.drawable.s4_21);
        stickerIds.add(R.drawable.s4_22);
        stickerIds.add(R.drawable.s4_23);
        stickerIds.add(R.drawable.s4_24);
        stickerIds.add(R.drawable.s4_25);
        stickerIds.add(R.drawable.s4_26);
        stickerIds.add(R.drawable.s4_27);
        stickerIds.add(R.drawable.s4_28);
        stickerIds.add(R.drawable.s4_29);
        stickerIds.add(R.drawable.s4_30);
        stickerIds.add(R.drawable.s4_31);
        stickerIds.add(R.drawable.s4_32);
        stickerIds.add(R.drawable.s4_33);
        stickerIds.add(R.drawable.s4_34);
        stickerIds.add(R.drawable.s4_35);
        stickerIds.add(R.drawable.s4_36);
        stickerIds.add(R.drawable.s4_37);
        stickerIds.add(R.drawable.s4_38);
    }

    /**
     * Used as the default for touchCallback, so a touch on the main layout has no effect.
     */
    class NoOpTouchCallback implements TouchCallback {
        @Override
        public void onLayoutTouched() {
        }
    }
    /*
    Interstitial ad
     */

    public void loadInterstitialAd() {
        // The progress dialog stays up while the ad loads; the load and fail callbacks dismiss it.
        progressDialog.show();
        progressDialog.setMessage("Please Wait....");
        interstitialAd = new InterstitialAd(EditBgActivity.this);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // Every path ends in ShareActivity: a failed load goes there at once, and a shown ad goes
        // there when closed. Both call finish, so Back does not return to this editor.
        interstitialAd.setAdListener(new AdListener() {
                                         @Override
                                         public void onAdLoaded() {
                                             // The show is guarded by isLoaded, so show is only
                                             // called for an ad that reports itself ready.
                                             if (interstitialAd.isLoaded()) {

                                                 interstitialAd.show();
                                             }
                                             progressDialog.dismiss();
                                         }

                                         @Override
                                         public void onAdOpened() {
                                         }

                                         @Override
                                         public void onAdFailedToLoad(int i) {

                                             // A failed load still leads to the share screen, so
                                             // the user is never held here by a missing ad.
                                             progressDialog.dismiss();
                                             Intent intent = new Intent(EditBgActivity.this, ShareActivity.class);
                                             startActivity(intent);
                                             finish();
                                         }


                                         @Override
                                         public void onAdLeftApplication() {
                                         }

                                         // Reached when the user closes the interstitial; the
                                         // saved file is written by this point because the save
                                         // handler finished earlier.
                                         @Override
                                         public void onAdClosed() {
                                             Intent intent = new Intent(EditBgActivity.this, ShareActivity.class);
                                             startActivity(intent);
                                             finish();
                                         }
                                     }
        );
    }

    /*
   load native ad
    */
    private void loadNativeAd() {
        // Builds a loader for one unified native ad; on success the ad is inflated and placed in
        // fl_adplaceholder, and a failure leaves the holder as it was.
        AdLoader.Builder builder = new AdLoader.Builder(EditBgActivity.this, AdConfig.nativeAdUnitId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // Show the ad.
                FrameLayout frameLayout =findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) EditBgActivity.this.getLayoutInflater()
                        .inflate(R.layout.ad_unified_small_small, null);
                populateNativeAdView(nativeAd, adView);
                // Existing children are removed first, so the holder only ever shows the newest
                // ad.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // The failure callback is empty, so a failed native ad leaves the screen without an ad and
        // without an error.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds each asset of the loaded ad to the matching view of the inflated layout, picking a
     * media view for video or an image view otherwise.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView nativeAdView) {

        VideoController vc = nativeAd.getVideoController();

        // The video end callback only calls the base method, so the end of a video leaves this
        // screen unchanged.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
        ImageView mainImageView = nativeAdView.findViewById(R.id.ad_image);
        // Apps can check the VideoController's hasVideoContent property to determine if the
        // NativeAd has a video asset.
        if (vc.hasVideoContent()) {
            // With video content the media view is shown and the still image view is hidden;
            // without it the reverse applies.
            nativeAdView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            nativeAdView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = nativeAd.getImages();

            // An empty image list makes get(0) throw, and the catch leaves the image view blank
            // instead of failing the bind.
            try {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            } catch (Exception e) {
            }
        }

        // Set other ad assets.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));

        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // A missing icon hides its view with GONE, removing its space; the price and store views
        // below use INVISIBLE, so they keep theirs.
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        // Price and store are shown only when the ad supplies them; each missing one is hidden
        // with INVISIBLE.
        if (nativeAd.getPrice() == null) {
            nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
        }

        // Called last, after all asset views are assigned and filled, so the ad view is bound to
        // an ad whose views are all set.
        nativeAdView.setNativeAd(nativeAd);
    }


}
