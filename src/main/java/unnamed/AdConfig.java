/*
 * Holds process-wide static state that the screens hand to each other instead of passing it in
 * intents; CropActivity, for example, reads selectedImage and writes faceBitmap for the editor. It
 * also holds the frame tables, connectivity checks and MediaStore queries. Nothing here is
 * synchronized or persisted, so values last only while the process lives, and each screen must run
 * after the one that sets what it reads.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;

import face.projector.photoeditor.faceprojector.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings and shared state of the app's screens, with the network and MediaStore helpers they
 * call.
 */
public class AdConfig {

    public static String nativeAdId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbNativeId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbNativeAdId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String interstitialAdId = "ca-app-pub-3940256099942544/1033173712";
    public static String admobInterstitialId = "ca-app-pub-3940256099942544/1033173712";
    public static String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static String nativeAdUnitId = "ca-app-pub-3940256099942544/2247696110";

    public static String privacyPolicyUrl = "https://www.appcatalog.example/privacy_policy.html";
    public static String folderName = "Face Projector";
    /** Base URL of the app catalog that RetrofitClient calls. */
    public static String catalogBaseUrl = "https://www.appcatalog.example/json_data/";
    /** Store page of a package; the package name is appended. */
    public static String storeUrl = "https://play.google.com/store/apps/details?id=";

    /** Frame i is listed as backgrounds[i], shown as frameThumbs[i] and drawn as frameResources[i]. */
    public static int[] frameResources = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3,
            R.drawable.frame_4, R.drawable.frame_5};
    /**
     * backgrounds is the same array object as frameResources, not a copy, so writing an element
     * through either name changes both.
     */
    public static int[] backgrounds = frameResources;
    /**
     * Adding a frame means adding to both arrays at the same index; otherwise a thumbnail shows
     * one frame while another is drawn, or an index runs past the shorter array.
     */
    public static int[] frameThumbs = {R.drawable.thumb_1, R.drawable.thumb_2, R.drawable.thumb_3,
            R.drawable.thumb_4, R.drawable.thumb_5};

    /**
     * selectedFrame indexes frameResources, so it must stay within 0 to length - 1; index 2 picks
     * frame_3.
     */
    public static int selectedFrame;
    public static String selectedImage;
    public static int selectionMode;
    public static int launchMode;
    public static Bitmap faceBitmap;
    public static String savedImagePath;
    public static List<AlbumInfo> categories = new ArrayList<>();
    public static List<String> images = new ArrayList<>();

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the null check turns
        // that into false rather than a crash.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isOnline(context);
    }

    public static boolean shouldShowAds(Context context) {
        return isOnline(context);
    }

    /**
     * One album per image folder (bucket), in the order MediaStore lists them; the first photo
     * found is the cover.
     */
    public static List<AlbumInfo> getAlbums(Context context) {
        String[] projection = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA};
        // A LinkedHashMap keyed by bucket id keeps the order in which buckets are first seen,
        // while later rows of the same bucket find the existing album and add to its count.
        Map<Integer, AlbumInfo> albums = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null);
        // Columns are read by their projection index: 0 is the bucket id, 1 the folder name and 2
        // the file path.
        while (cursor.moveToNext()) {
            AlbumInfo album = albums.get(cursor.getInt(0));
            if (album == null) {
                album = new AlbumInfo();
                album.albumId = cursor.getInt(0);
                album.name = cursor.getString(1);
                album.path = cursor.getString(2);
                albums.put(album.albumId, album);
            }
            // This counts every row, the first included, so a folder with two photos ends with
            // count 2.
            album.count++;
        }
        cursor.close();
        return new ArrayList<>(albums.values());
    }

    public static List<String> getAlbumImages(Context context, int bucketId) {
        List<String> paths = new ArrayList<>();
        // The bucket id is bound as a selection argument instead of being written into the
        // selection string; with no sort order given, paths come in the provider's default order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.BUCKET_ID + "=?",
                new String[]{String.valueOf(bucketId)}, null);
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        cursor.close();
        return paths;
    }
}
