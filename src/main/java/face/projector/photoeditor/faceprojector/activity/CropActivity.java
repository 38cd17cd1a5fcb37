/*
 * Decodes the file at AdConfig.selectedImage into the crop image and lets ImageTouchListener move
 * and scale it inside the crop area. On Done it renders the crop area into a new bitmap, stores it
 * in AdConfig.faceBitmap and replaces itself with EditBgActivity. The crop is whatever the area
 * draws at that moment, so it follows the image's current translation and scale and is clipped to
 * the area's bounds.
 */
package face.projector.photoeditor.faceprojector.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import face.projector.photoeditor.faceprojector.R;

import unnamed.AdConfig;
import unnamed.BaseActivity;
import unnamed.ImageTouchListener;

/**
 * Shows the photo at AdConfig.selectedImage in the crop area, where it is moved and scaled by
 * touch. Done keeps what the crop area shows as AdConfig.faceBitmap and opens the editor.
 */
public class CropActivity extends BaseActivity {

    private FrameLayout cropArea;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; the platform throws if the feature
        // is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);

        cropArea = findViewById(R.id.crop_area);
        ImageView cropImage = findViewById(R.id.crop_image);
        cropImage.setImageBitmap(BitmapFactory.decodeFile(AdConfig.selectedImage));
        cropImage.setOnTouchListener(new ImageTouchListener());

        LinearLayout doneButton = findViewById(R.id.crop_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is sized from the crop area's laid-out size, so Done works only after
                // layout; a zero width or height makes createBitmap throw.
                Bitmap face = Bitmap.createBitmap(cropArea.getWidth(), cropArea.getHeight(), Bitmap.Config.ARGB_8888);
                cropArea.draw(new Canvas(face));
                AdConfig.faceBitmap = face;
                startActivity(new Intent(CropActivity.this, EditBgActivity.class));
                // finish removes the crop screen, so it is not left in the back stack under the
                // editor.
                finish();
            }
        });
    }
}
