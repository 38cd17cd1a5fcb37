/*
 * Shows the image whose path is stored in AdConfig.savedImagePath and offers ways to share or
 * delete it, with a native ad loaded into the page. onCreate sets up the layout, starts the ad
 * request, loads the image with Glide and attaches one click listener to each button. The three
 * app-specific share methods first check that a target package is installed, then send an
 * ACTION_SEND with a file Uri restricted to that package; the generic share lets the system
 * chooser list every matching app. The delete path removes the file and its MediaStore row, then
 * returns to MyCreation. The ad row is built in showNativeAd once the load callback fires, and the
 * ad is released in onDestroy.
 */
package face.projector.photoeditor.faceprojector.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import face.projector.photoeditor.faceprojector.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;
import com.bumptech.glide.Glide;

public class ShareActivity extends Activity  {

    ImageView imageShare;
    LinearLayout fbButton, instagramButton, twitterButton, moreButton, homeButton;
    int counter = 0;
    private ProgressDialog progressDialog;

    /**
     * Kept as a field so the load callback can check it and onDestroy can release it.
     */
    private NativeAd nativeAd;
    /**
     * The inflated ad row, filled from the ad's metadata in showNativeAd.
     */
    private LinearLayout adView;
    private NativeAdLayout nativeAdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the no-title and fullscreen
        // requests come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.share_activity);

        // Any exception while creating or requesting the ad is swallowed, so the share screen
        // still opens without an ad.
        try {
            loadNativeAd();
        } catch (Exception e) {

        }

        progressDialog = new ProgressDialog(this);
        imageShare = findViewById(R.id.image_share);
        fbButton = findViewById(R.id.img_fb);
        instagramButton = findViewById(R.id.img_instagram);
        twitterButton = findViewById(R.id.img_twitter);
        moreButton = findViewById(R.id.img_more);
        homeButton = findViewById(R.id.img_home);


        try {
            // Sleeps the thread running onCreate, the main thread, for 2000 ms before Glide queues
            // the load. An interrupt jumps to the catch and skips the load, which leaves the
            // ImageView empty.
            Thread.sleep(2000);
            Glide.with(ShareActivity.this).load(AdConfig.savedImagePath).into(imageShare);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }


        // Each share button delegates to its own method, and the three targeted ones differ only
        // in the package string.
        fbButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shareToFacebook();
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shareToInstagram();

            }
        });

        twitterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shareToTwitter();

            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                shareToMore();

            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The confirmation dialog is rebuilt on every tap of the home button. Tapping
                // outside it cancels it, the same as delete-later.
                final Dialog dialog = new Dialog(ShareActivity.this);
                // Only the dialog layout's own background is visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                dialog.setContentView(R.layout.delete_confirmation);
                dialog.setCanceledOnTouchOutside(true);

                TextView tv_deleteNow = dialog
                        .findViewById(R.id.tv_deleteNow);
                tv_deleteNow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Removes the file from disk first, then the MediaStore row that still
                        // records the same path, so media queries stop listing it.
                        File file = new File(AdConfig.savedImagePath);
                        if (file.exists()) {
                            file.delete();
                        }
                        file.delete();

                        deleteFromMediaStore(getContentResolver(), new File(
                                AdConfig.savedImagePath));


                        dialog.dismiss();

                        // FLAG_ACTIVITY_CLEAR_TOP reuses a MyCreation already in the task and
                        // drops the activities above it. finish then closes this screen as well.
                        Intent in = new Intent(ShareActivity.this,
                                MyCreation.class);
                        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(in);
                        finish();

                    }
                });
                TextView tv_deleteLater = dialog
                        .findViewById(R.id.tv_deleteLater);
                // Delete-later only closes the dialog, so the file and the share screen stay as
                // they are.
                tv_deleteLater.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                dialog.show();


            }
        });

    }

    /**
     * Asks PackageManager for the package's info. A NameNotFoundException means it is absent and
     * gives false; a normal return gives true. For example, a missing "com.twitter.android"
     * returns false and the caller shows a toast.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    /**
     * Shares the saved image to one app. setPackage limits the chooser to that package, and
     * FLAG_GRANT_READ_URI_PERMISSION is added for the receiving app.
     */
    private void shareToFacebook() {
        boolean installed = isAppInstalled("com.facebook.katana");
        if (installed) {
            Intent shareImageIntent = new Intent();
            shareImageIntent.setAction(Intent.ACTION_SEND);
            shareImageIntent.setType("text");
            shareImageIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AdConfig.savedImagePath)));

            // This second setType replaces "text", so the intent goes out as image/png.
            shareImageIntent.setType("image/png");
            shareImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareImageIntent.setPackage("com.facebook.katana");
            startActivity(Intent.createChooser(shareImageIntent, "send"));
        } else {
            // Reached when isAppInstalled returns false; no intent is sent.
            Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same steps as shareToFacebook; only the package string passed to the install check and to
     * setPackage differs.
     */
    private void shareToInstagram() {
        boolean installed = isAppInstalled("com.instagram.android");
        if (installed) {
            Intent shareImageIntent = new Intent();
            shareImageIntent.setAction(Intent.ACTION_SEND);
            shareImageIntent.setType("text");
            shareImageIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AdConfig.savedImagePath)));
            shareImageIntent.setType("image/png");
            shareImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareImageIntent.setPackage("com.instagram.android");
            startActivity(Intent.createChooser(shareImageIntent, "send"));
        } else {

            Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();

        }

    }


    /**
     * Same steps again with a third package string.
     */
    private void shareToTwitter() {
        boolean installed = isAppInstalled("com.twitter.android");
        if (installed) {
            Intent shareImageIntent = new Intent();
            shareImageIntent.setAction(Intent.ACTION_SEND);
            shareImageIntent.setType("text");
            shareImageIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AdConfig.savedImagePath)));
            shareImageIntent.setType("image/png");
            shareImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareImageIntent.setPackage("com.twitter.android");
            startActivity(Intent.createChooser(shareImageIntent, "send"));
        } else {
            Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();

        }

    }

    private void shareToMore() {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri uri = Uri.fromFile(new File(AdConfig.savedImagePath));
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "Share image using"));
    }

    /**
     * Deletes the MediaStore Files rows whose DATA column equals this file's path, trying the
     * canonical path first. If the canonical path cannot be resolved, the absolute path is used in
     * its place.
     */
    public void deleteFromMediaStore(ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        Uri uri = MediaStore.Files.getContentUri("external");
        int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?",
                new String[] { canonicalPath });
        // A count of zero means no row matched the canonical form. When the absolute path differs,
        // for example because a symlink in it resolved elsewhere, the delete is retried with that
        // string. When the two paths are equal, the retry could match nothing new, so it is
        // skipped.
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?",
                        new String[]{absolutePath});
            }
        }
    }



    /**
     * Creates the native ad for AdConfig.fbNativeAdId and requests it. The view is built only from
     * onAdLoaded, so an error leaves the container empty.
     */
    void loadNativeAd(){
        nativeAd = new NativeAd(this, AdConfig.fbNativeAdId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }





            @Override
            public void onAdLoaded(Ad ad) {
                // An invalidated ad must not be rendered, so the callback stops here before
                // touching any views.
                if (ad.isAdInvalidated()) {
                    return;
                }

                if (nativeAd != null && nativeAd.isAdLoaded()) {
                    showNativeAd(nativeAd);


                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });
        // Request an ad
        nativeAd.loadAd();

    }





    /**
     * Builds the ad row inside native_ad_container1. unregisterView first clears any earlier
     * binding, so the ad can be registered again at the end.
     */
    private void showNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_ad_container1);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false, so inflate returns the LinearLayout root itself for
        // the cast. The next line adds it to the container by hand.
        adView = (LinearLayout) inflater.inflate(R.layout.fb_native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        // Looked up from the whole activity only after adView is attached, so the container is
        // found whether it sits in the ad row or in the page layout.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);


        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the row does not reflow when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Binds the ad to the row: the media and icon views receive the creatives, and only taps
        // on the title and the call-to-action count as ad clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the ad before super.onDestroy. The null check covers a NativeAd constructor
        // that threw inside onCreate's try.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
