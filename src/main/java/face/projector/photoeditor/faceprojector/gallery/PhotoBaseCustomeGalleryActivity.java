/*
 * Lets the user pick one photo from the device albums and hands it on through shared AdConfig
 * state. initViews requests a small native ad and calls setupCategories, which loads the album
 * list into AdConfig.categories, selects the first album and fills a horizontal strip. setupImages
 * then loads that album's photos into AdConfig.images and shows them in a three-column grid.
 * Tapping an album reloads the grid. Tapping a photo stores its path in AdConfig.selectedImage and
 * sets selectionMode to 2. With a network, the next step waits for an interstitial; without one it
 * happens at once, and AdConfig.launchMode decides whether the screen just finishes or opens
 * CropActivity.
 */
package face.projector.photoeditor.faceprojector.gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import face.projector.photoeditor.faceprojector.R;
import face.projector.photoeditor.faceprojector.activity.CropActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AlbumAdapter;
import unnamed.PhotoAdapter;

public class PhotoBaseCustomeGalleryActivity extends Activity implements View.OnClickListener{

    Context context;
    RecyclerView mainRecycler;
    RecyclerView subRecycler;

    AlbumAdapter mainAdapter;
    AlbumAdapter.ItemClickListener mainListener;

    PhotoAdapter subAdapter;
    PhotoAdapter.ItemClickListener subListener;

    private boolean subListVisible;
    /**
     * Album id whose photos fill the grid. It starts at 0, is set to the first album's id during
     * setup, and then to each tapped album's id.
     */
    private int selectedCategoryId;
    TextView noImageText;
    String selectedImagePath = "";

    private ArrayList selectedItems = new ArrayList();

    private LinearLayout smallAdView;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;

    RecyclerView horizontalList;
    private ProgressDialog progressDialog;
    /**
     * A new instance is created on each call to showInterstitialAd.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature runs before super.onCreate and setContentView, because window
        // features must be set before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_custome_gallery);

        initViews();


    }

    private void initViews() {

        context=PhotoBaseCustomeGalleryActivity.this;

        progressDialog = new ProgressDialog(this);
        noImageText = findViewById(R.id.txt_no_imageSelect);


        mainRecycler = findViewById(R.id.recyclerview_main);
        subRecycler = findViewById(R.id.recyclerview_sub);
        horizontalList = findViewById(R.id.horizontall_list);

        // Ad loading and album setup are wrapped separately, so a failure in one still lets the
        // other run and the screen open.
        try {
            loadNativeAd();
        } catch (Exception e) {
            Log.e("Ad_n_g", "onCreateView: "+e.getMessage() );
        }

        try {
            setupCategories();
        }catch (Exception exception){

        }



    }

    private void setupCategories() {
        // If reading the albums fails, AdConfig.categories keeps whatever value it held before.
        try {
            AdConfig.categories= AdConfig.getAlbums(context);
        }catch (Exception e){

        }
        // The listener is created before the adapter, so AlbumAdapter receives a non-null click
        // listener.
        createCategoryListener();
        try {
            // With no albums, get(0) throws, the exception is swallowed, and selectedCategoryId
            // keeps its previous value, which is 0 on first entry.
            selectedCategoryId=AdConfig.categories.get(0).albumId;
        }catch (Exception e){

        }

        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mainRecycler.setLayoutManager(horizontalLayoutManager);

        mainAdapter=new AlbumAdapter(context, AdConfig.categories,mainListener);
        mainRecycler.setAdapter(mainAdapter);

        // Fills the grid for the initially selected album, so photos appear without a tap.
        try {
            setupImages();
        }catch (Exception e){

        }
    }

    private void createCategoryListener() {
        mainListener=new AlbumAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                subListVisible=true;

                // position indexes AdConfig.categories, the list the adapter was built on. For
                // example, tapping the third album loads categories.get(2).albumId.
                selectedCategoryId=AdConfig.categories.get(position).albumId;
                mainRecycler.setVisibility(View.VISIBLE);
                subRecycler.setVisibility(View.VISIBLE);
                try{
                    setupImages();
                }catch (Exception exception){

                }

            }
        };
    }

    /**
     * Rebuilds the grid from scratch on every call. Images for selectedCategoryId go into
     * AdConfig.images, then a new listener, a new PhotoAdapter and a fresh three-column
     * GridLayoutManager are created.
     */
    private void setupImages() {
        try {
            AdConfig.images= AdConfig.getAlbumImages(context,selectedCategoryId);
        }catch (Exception e){

        }

        try {
            createImageListener();
        }catch (Exception e){

        }

        subAdapter=new PhotoAdapter(this, AdConfig.images,subListener);


        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);

        subRecycler.setLayoutManager(gridLayoutManager);

        subRecycler.setAdapter(subAdapter);

    }

    private void createImageListener() {
        subListener=new PhotoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // position indexes AdConfig.images as loaded by the latest setupImages, the same
                // list the current adapter was built from.
                selectedImagePath=AdConfig.images.get(position);

                AdConfig.selectedImage=selectedImagePath;

                // Both AdConfig values are written before the branch below, so they are set on
                // every path, including the toast path.
                AdConfig.selectionMode=2;
                try {
                    if (!selectedImagePath.equals("")) {
                        // With a connection, moving on is left to the interstitial callbacks;
                        // without one it happens here.
                        if (AdConfig.isNetworkAvailable(PhotoBaseCustomeGalleryActivity.this)) {
                            showInterstitialAd();
                        } else {

                            // A launchMode of 111 only closes the gallery and returns to the
                            // caller. Any other value opens CropActivity and then closes the
                            // gallery, so Back from the crop screen skips it.
                            if (AdConfig.launchMode == 111) {
                                finish();

                            } else {
                                Intent intent = new Intent(PhotoBaseCustomeGalleryActivity.this, CropActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        }
                    } else {
                        Toast.makeText(context, "please select at list one image", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();

                }


            }
        };
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows a progress dialog while a fresh interstitial loads. Moving on happens after the shown
     * ad is closed or after a failed load, using the same launchMode rule as the offline path.
     */
    public void showInterstitialAd() {

        progressDialog.show();
        progressDialog.setMessage("Please Wait....");

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdId);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // isLoaded is checked again before show, and the dialog is dismissed either way.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();

                }
                progressDialog.dismiss();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load still moves on, so the user is not left waiting on the gallery
                // with no ad.
                progressDialog.dismiss();
                if (AdConfig.launchMode == 111) {
                    finish();
                } else {
                    Intent intent = new Intent(PhotoBaseCustomeGalleryActivity.this, CropActivity.class);
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

                // Runs once the user dismisses the shown interstitial and applies the same
                // launchMode rule.
                if (AdConfig.launchMode == 111) {
                    finish();
                } else {
                    Intent intent = new Intent(PhotoBaseCustomeGalleryActivity.this, CropActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }


    /**
     * Requests the native ad. It is rendered only from onAdLoaded, and an error leaves the
     * container empty.
     */
    void loadNativeAd() {
        nativeAd = new NativeAd(this, AdConfig.fbNativeAdId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // An invalidated ad must not be rendered, so the callback returns before building
                // any views.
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

            @Override
            public void onError(Ad ad, AdError adError) {

            }
        });
        // Request an ad
        nativeAd.loadAd();

    }


    /**
     * Builds the ad row with the smaller fb_native_sm_ad_layout. unregisterView clears any earlier
     * binding before the ad is registered again at the end.
     */
    private void showNativeAd(NativeAd nAd) {
        nAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_ad_container1);
        LayoutInflater inflater = LayoutInflater.from(PhotoBaseCustomeGalleryActivity.this);
        // attachToRoot is false, so the inflated LinearLayout root is returned for the cast and
        // then added to the container explicitly.
        smallAdView = (LinearLayout) inflater.inflate(R.layout.fb_native_sm_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(smallAdView);
        // Looked up from the whole activity after the row is attached, so the container can be
        // found inside the row or in the page.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(PhotoBaseCustomeGalleryActivity.this, nAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = smallAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = smallAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = smallAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = smallAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = smallAdView.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = smallAdView.findViewById(R.id.native_ad_call_to_action);
        TextView sponsoredLabel = smallAdView.findViewById(R.id.native_ad_sponsored_label);


        // Set the Text.
        nativeAdTitle.setText(nAd.getAdvertiserName());
        nativeAdBody.setText(nAd.getAdBodyText());
        nativeAdSocialContext.setText(nAd.getAdSocialContext());
        // INVISIBLE keeps the button's space, so the small row keeps its layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nAd.getAdCallToAction());
        sponsoredLabel.setText(nAd.getSponsoredTranslation());


        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are registered as clickable, while the
        // media and icon views receive the creatives.
        nAd.registerViewForInteraction(smallAdView, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where creating the ad threw inside initViews' try.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
