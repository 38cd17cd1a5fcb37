/*
 * Lists the entries of the AdConfig.folderName directory on external storage and sorts them by
 * last-modified time, most recent first. It turns them into path strings and hands those to
 * CreationAdapter in a two-column RecyclerView grid.
 */
package face.projector.photoeditor.faceprojector.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;

import face.projector.photoeditor.faceprojector.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AdConfig;
import unnamed.BaseActivity;
import unnamed.CreationAdapter;

/**
 * A grid of the pictures saved under AdConfig.folderName, newest first.
 */
public class MyCreation extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_creation);

        List<File> files = new ArrayList<>();
        // listFiles returns null when the folder does not exist or cannot be read, so the guard
        // turns that case into an empty grid instead of a crash; no extension filter is applied to
        // what it returns.
        File[] saved = new File(Environment.getExternalStorageDirectory(), AdConfig.folderName).listFiles();
        if (saved != null) {
            files.addAll(Arrays.asList(saved));
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are swapped to sort in descending order. For files modified at 100
                // and 200, compare(file100, file200) is Long.compare(200, 100) = 1, so the 200
                // file comes first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getPath());
        }

        RecyclerView grid = findViewById(R.id.creation_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 2));
        grid.setAdapter(new CreationAdapter(this, paths));
    }
}
