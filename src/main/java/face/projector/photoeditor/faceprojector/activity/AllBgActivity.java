/*
 * Shows the background thumbnails from AdConfig.backgrounds as a single-column list and leads from
 * a tapped thumbnail to PhotoBaseCustomeGalleryActivity. The tap stores its position in
 * AdConfig.selectedFrame. With a network available, google_load first loads an interstitial and
 * opens the gallery after the ad closes or fails to load; without one, the gallery opens at once.
 * Alongside this, onCreate asks for storage permissions and loads a Facebook native ad, which
 * showNativeAd binds into native_ad_container1 once loaded and onDestroy releases.
 */
package face.projector.photoeditor.faceprojector.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import face.projector.photoeditor.faceprojector.R;
import face.projector.photoeditor.faceprojector.gallery.PhotoBaseCustomeGalleryActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;
import unnamed.BaseActivity;
import unnamed.ImageThumbAdapter;
import unnamed.RecyclerItemClickListener;

public class AllBgActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ImageThumbAdapter adapter;
    private ProgressDialog progressDialog;
    private InterstitialAd interstitialAd;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which follows below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_all_bg);
        progressDialog = new ProgressDialog(this);

        // Requests read and write storage access. The outcome is not acted on here, and a
        // rationale request simply continues so that the system prompt is shown.
        Dexter.withActivity(this)
                .withPermissions(
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();

        // Any exception thrown while setting up the native ad is swallowed, so the list below is
        // still built.
        try {
            loadNativeAd();
        } catch (Exception e) {
        }
        recyclerView = findViewById(R.id.all_bg_recyclerview);
        // A span count of 1 places one thumbnail per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new ImageThumbAdapter(this, AdConfig.backgrounds);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.ItemListener() {
            @Override
            public void onItemClick(View view, final int position) throws IOException {
                // Recorded in shared static state before either path opens the gallery.
                AdConfig.selectedFrame = position;

                if (AdConfig.isNetworkAvailable(AllBgActivity.this)) {
                    // recyclerView is passed as the source, and google_load opens the gallery only
                    // when source is that same object.
                    google_load(recyclerView);
                } else {
                    startActivity(new Intent(AllBgActivity.this, PhotoBaseCustomeGalleryActivity.class));
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Creates the native ad, attaches a listener that acts only on a successful load, and starts
     * the request; errors, clicks, media downloads and impressions are ignored.
     */
    void loadNativeAd() {
        nativeAd = new NativeAd(this, AdConfig.fbNativeId);
        NativeAdListener nativeAdListener =
                new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // An invalidated ad is not shown.
                        if (ad.isAdInvalidated()) {
                            return;
                        }

                        // Inflate Native Ad into Container
                        if (nativeAd != null)
                            if (nativeAd.isAdLoaded()) {
                                showNativeAd(nativeAd);
                            }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };

        nativeAd.setAdListener(nativeAdListener);
        // Request an ad
        nativeAd.loadAd();
    }

    private void showNativeAd(NativeAd nativeAd) {
        // Clears any earlier view registration before binding this ad to new views.
        nativeAd.unregisterView();


        nativeAdLayout = findViewById(R.id.native_ad_container1);

        LayoutInflater inflater = LayoutInflater.from(AllBgActivity.this);
        // Inflated without attaching to the container, then added to it explicitly on the next
        // line.
        adLayout = (LinearLayout) inflater.inflate(R.layout.fb_native_sm_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adLayout);

// Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(AllBgActivity.this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // The AdChoices view becomes the only child of its container, since earlier children are
        // removed first.
        adChoicesContainer.addView(adOptionsView, 0);


// Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

// Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

// Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks; the media and icon views
        // are passed so the ad can fill them.
        nativeAd.registerViewForInteraction(
                adLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Shows a progress dialog and loads a fresh interstitial on every call. A loaded ad is shown
     * and the progress dialog dismissed. The gallery opens after the ad closes, or straight after
     * a failed load, but in either case only when source is recyclerView.
     */
    public void google_load(final View source) {
        progressDialog.show();
        progressDialog.setMessage("Please Wait....");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.admobInterstitialId);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onAdFailedToLoad(int error) {
                progressDialog.dismiss();
                // On a failed load, the gallery opens directly without an ad.
                if (source == recyclerView) {
                    startActivity(new Intent(AllBgActivity.this, PhotoBaseCustomeGalleryActivity.class));
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // Closing a shown ad is the point where a tapped thumbnail finally leads to the
                // gallery.
                if (source == recyclerView) {
                    startActivity(new Intent(AllBgActivity.this, PhotoBaseCustomeGalleryActivity.class));
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        // Releases the native ad before the activity is torn down; nativeAd stays null if
        // loadNativeAd threw before assigning it.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
