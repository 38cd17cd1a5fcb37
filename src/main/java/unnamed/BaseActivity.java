package unnamed;

import android.support.v7.app.AppCompatActivity;

/**
 * The app's base screen.
 */
public class BaseActivity extends AppCompatActivity {
}
