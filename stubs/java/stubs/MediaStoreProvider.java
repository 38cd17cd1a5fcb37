// Stand-in for Android's MediaStore, which Robolectric does not have: a provider for authority
// "media" whose rows are the image files under external storage. A file gets its row the first
// time a query or delete looks; the row stays until it is deleted, as in the real index.
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    private final Map<String, Long> rows = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        scan(Environment.getExternalStorageDirectory());
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map.Entry<String, Long> row : rows.entrySet()) {
            if (matches(row, selection, selectionArgs)) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = value(row, projection[i]);
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    /** Removes the matching rows and their files, and returns how many rows went. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        scan(Environment.getExternalStorageDirectory());
        int count = 0;
        for (Iterator<Map.Entry<String, Long>> it = rows.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Long> row = it.next();
            if (matches(row, selection, selectionArgs)) {
                new File(row.getKey()).delete();
                it.remove();
                count++;
            }
        }
        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static Object value(Map.Entry<String, Long> row, String column) {
        File file = new File(row.getKey());
        switch (column) {
            case MediaStore.Images.Media._ID:
                return row.getValue();
            case MediaStore.Images.Media.DATA:
                return file.getPath();
            case MediaStore.Images.Media.BUCKET_ID:
                // A bucket is a folder; its id is the hash of the folder's path, as Android's.
                return file.getParent().toLowerCase().hashCode();
            case MediaStore.Images.Media.BUCKET_DISPLAY_NAME:
                return file.getParentFile().getName();
            default:
                return null;
        }
    }

    /** No selection, or "column=?": the one form that the app writes. */
    private static boolean matches(Map.Entry<String, Long> row, String selection, String[] selectionArgs) {
        if (selection == null) {
            return true;
        }
        String column = selection.replace("=?", "").trim();
        return String.valueOf(value(row, column)).equals(selectionArgs[0]);
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                scan(file);
            } else if ((name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))
                    && !rows.containsKey(file.getPath())) {
                rows.put(file.getPath(), nextId++);
            }
        }
    }
}
