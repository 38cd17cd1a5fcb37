package face.projector.photoeditor.faceprojector;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

/** The tests' application (robolectric.properties): Glide loads on pools that count their tasks. */
public class TestApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        if (!Glide.isSetup()) {
            Glide.setup(new GlideBuilder(this).setDiskCacheService(TestSupport.GLIDE_DISK)
                    .setResizeService(TestSupport.GLIDE_SOURCE));
        }
    }
}
