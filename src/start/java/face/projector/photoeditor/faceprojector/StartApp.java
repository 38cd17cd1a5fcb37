/*
 * Starts StubServers, registers MediaStoreProvider under the MediaStore authority and launches
 * SplashActivity with a MAIN/LAUNCHER intent. It then prints the visible view tree depth first,
 * one indented line per view.
 */
package face.projector.photoeditor.faceprojector;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.MediaStoreProvider;
import stubs.StubServers;

/**
 * The start: launches SplashActivity in Robolectric as the launcher intent would, with the stand-in
 * servers and MediaStore of stubs/, and prints what the screen shows. It checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServers.start();
        // The provider is registered before launch, so any MediaStore query made while the
        // activity starts reaches MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("face.projector.photoeditor.faceprojector", SplashActivity.class.getName());
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Runs the main-thread tasks that are due, so work posted during setup shows in the
        // printed tree.
        ShadowLooper.idleMainLooper();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print as '-', while the others print their resource entry name, such
        // as crop_done.
        String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // TextViews add their text in quotes, and each nesting level adds two spaces of indent.
        System.out.println(indent + id + " " + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
