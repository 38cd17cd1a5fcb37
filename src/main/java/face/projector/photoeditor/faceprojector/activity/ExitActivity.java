/*
 * Shows a full-screen yes/no exit prompt. Yes calls finishAffinity, which finishes this activity
 * and every activity below it in the task with the same affinity. No finishes only this one, which
 * returns to the screen that started it.
 */
package face.projector.photoeditor.faceprojector.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import face.projector.photoeditor.faceprojector.R;

import unnamed.BaseActivity;

/**
 * Asks whether to leave: Yes closes this screen and the main screen under it, No goes back.
 */
public class ExitActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature is dropped before setContentView, because requesting it after content
        // is added makes the platform throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit);

        findViewById(R.id.exit_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
        findViewById(R.id.exit_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
