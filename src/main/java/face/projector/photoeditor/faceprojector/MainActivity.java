/*
 * Home screen showing a grid of up to eight app entries, a native ad, and two tiles that lead to
 * the background picker and the saved creations screens. On creation, if online, it fetches the
 * entry list with Retrofit and caches the kept entries as JSON in default shared preferences under
 * listKey. Offline, it rebuilds the grid from that cache. A NetworkReceiver registered in loadData
 * schedules another fetch four seconds after connectivity returns if the list is still empty. When
 * online, tile taps and back presses first load an interstitial and navigate once it closes or
 * fails; offline they navigate directly. A background task reads the store page's version text and
 * offers an update when it differs from the installed versionName.
 */
package face.projector.photoeditor.faceprojector;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import face.projector.photoeditor.faceprojector.activity.AllBgActivity;
import face.projector.photoeditor.faceprojector.activity.ExitActivity;
import face.projector.photoeditor.faceprojector.activity.MyCreation;
import face.projector.photoeditor.faceprojector.data.ApiInterface;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import unnamed.AdConfig;
import unnamed.AppListAdapter;
import unnamed.AppListResponse;
import unnamed.AppInfo;
import unnamed.RetrofitClient;
import android.support.v7.app.AlertDialog;
import unnamed.BaseActivity;

public class MainActivity extends BaseActivity {

    public static List<AppInfo> categories = new ArrayList<AppInfo>();
    public static String exitPrefKey = "applistmainappexit1";

    /**
     * Registered in loadData and unregistered in onDestroy only when non-null, so a failed
     * registration does not break teardown.
     */
    BroadcastReceiver networkReceiver;

    private NativeAd nativeAd;
    private InterstitialAd interstitialAd;
    private GridView gridView;
    /**
     * progressDialog is shared by google_load and showExitAd. Each shows it before loading an
     * interstitial and dismisses it on load or failure.
     */
    private ProgressDialog progressDialog,loadingDialog = null;
    private LinearLayout startLayout,creationLayout;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private AppListAdapter gridAdapter;

    /**
     * Filled only by fetchCategories and capped at eight entries. A size of zero is the signal, in
     * loadData and scheduleRefresh, that a fetch is still needed.
     */
    List<AppInfo> categoryList = new ArrayList<>();
    /**
     * adPending must be false for the delayed refresh in scheduleRefresh to fetch. loadData's
     * offline branch and NetworkReceiver clear it.
     */
    boolean networkChanged = false,adPending=false;
    /**
     * Shared-preferences key under which saveList stores, and loadList reads, the cached entry
     * list.
     */
    public String listKey ="applistmainapp";
    public String listKeyAlt ="applistmainapp1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws when the
        // content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // The SDK is initialised before activateApp, which logs the activation through it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        progressDialog = new ProgressDialog(MainActivity.this);
        startLayout = findViewById(R.id.lay_start);
        creationLayout = findViewById(R.id.lay_creation);
        gridView=findViewById(R.id.griddata1);

        // All three startup steps share one try, so an exception in loadData also skips the native
        // ad and the version check.
        try {
            loadData();
            loadNativeAd();
            checkAppVersion();
        }catch (Exception e){}


        // Online, an interstitial is attempted before AllBgActivity opens (see google_load).
        // Offline, the screen opens at once.
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdConfig.isOnline(MainActivity.this)){
                    google_load(startLayout);
                }else {
                    startActivity(new Intent(MainActivity.this, AllBgActivity.class));
                }
            }
        });


        // Same routing as the start tile, but the target is MyCreation.
        creationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdConfig.isOnline(MainActivity.this)){
                    google_load(creationLayout);
                }else {
                    startActivity(new Intent(MainActivity.this, MyCreation.class));
                }
            }
        });
    }

    /**
     * Picks the grid's data source. A non-empty in-memory list is redrawn as is; an empty list is
     * fetched when online or read from the cache when offline. The network receiver is registered
     * in every case.
     */
    private void loadData(){
        networkChanged = true;
        if(categoryList.size()==0){
            if (AdConfig.isOnline(this)){
                fetchCategories();
            }else {
                adPending = false;
                // loadList returns null when nothing was ever saved under listKey, because
                // getString yields null and Gson maps a null string to null. In that case the grid
                // stays empty.
                if (loadList(MainActivity.this,listKey)!=null){
                    try {
                        showSavedList(MainActivity.this);
                    }catch (Exception e){}
                }
            }

        }else {
            showCategories();
        }
        try {
            networkReceiver = new NetworkReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkReceiver, intentFilter);
        }catch (Exception e){}
    }

    /**
     * Serialises the whole list to JSON and writes it synchronously with commit, overwriting any
     * earlier value under the same key.
     */
    void saveList(Context c, List<AppInfo> list, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        SharedPreferences.Editor e = prefs.edit();
        String prefJSONString = new Gson().toJson(list);
        e.putString(key,prefJSONString);
        e.commit();
    }

    /**
     * Static, so it can read the cache without an activity instance. The TypeToken carries the
     * generic element type past erasure, so Gson builds AppInfo objects rather than plain maps.
     */
    public static List<AppInfo> loadList(Context c, String key) {
        List<AppInfo> sourceList = null;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        String prefJSON = prefs.getString(key, null);
        Gson gson = new Gson();
        Type collectionType = new TypeToken<List<AppInfo>>() {}.getType();
        sourceList = gson.fromJson(prefJSON, collectionType);
        return sourceList;
    }

    /**
     * Handler() binds to the calling thread's looper; from NetworkReceiver that is the main
     * thread. After 4000 ms the fetch runs only if adPending is false, the device is online and
     * the list is still empty. Repeated broadcasts therefore stop fetching once a response has
     * filled the list.
     */
    public void scheduleRefresh(Context context) {
        System.out.println("DD-okok");
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (!adPending && AdConfig.isOnline(MainActivity.this) ){
                    try {
                        if (categoryList.size()==0){
                            fetchCategories();
                        }
                    }catch (Exception e){}
                }
            }
        }, 4000);

    }



    /**
     * The call is asynchronous, and Retrofit on Android delivers its callbacks on the main thread,
     * so the grid can be updated directly. A failure is ignored and leaves the list empty, which
     * lets a later scheduleRefresh try again.
     */
    private void fetchCategories() {

        ApiInterface apiService =
                RetrofitClient.getRetrofit().create(ApiInterface.class);
        Call<AppListResponse> call = apiService.getCategory();

        call.enqueue(new retrofit2.Callback<AppListResponse>() {
            @Override
            public void onResponse(Call<AppListResponse> call, Response<AppListResponse> response) {
                if(response!=null && response.body()!=null) {
                    // A second fetch (a connectivity broadcast while this one was in flight)
                    // replaces the list instead of adding to it.
                    categoryList.clear();
                    String val = "" + response.body().getApps().size();
                    Log.e("sizee", val);

                    for (int i = 0; i < response.body().getApps().size(); i++) {
                        AppInfo bean = new AppInfo();
                        bean.setAppIcon(response.body().getApps().get(i).getAppIcon());
                        bean.setAppPoster(response.body().getApps().get(i).getAppPoster());
                        bean.setAppName(response.body().getApps().get(i).getAppName());
                        bean.setAppLink(response.body().getApps().get(i).getAppLink());
                        // only the first eight entries are kept
                        if(i<=7){
                            categoryList.add(bean);
                            saveList(getBaseContext(), categoryList,listKey);
                        }

                    }
                    // Runs even when the response holds zero apps, which installs an adapter over
                    // an empty list.
                    showCategories();
                }else
                    Log.e("getData_onresponse", " response null ");
            }
            @Override
            public void onFailure(Call<AppListResponse> call, Throwable t) {
            }
        });
    }


    /**
     * Builds a new adapter over the live categoryList each time, then sizes the grid for four
     * columns.
     */
    void showCategories(){
        gridAdapter = new AppListAdapter(getBaseContext(), categoryList);
        gridView.setAdapter(gridAdapter);
        setGridHeight(gridView, 4);
    }

    /**
     * Reads the cache again through loadList rather than using categoryList, which is still empty
     * in the offline path.
     */
    void showSavedList(Context context){
        gridAdapter = new AppListAdapter(context, loadList(MainActivity.this,listKey));
        gridView.setAdapter(gridAdapter);
        setGridHeight(gridView, 4);
    }

    /**
     * Gives the grid an explicit height: one measured row plus 5 px, multiplied by the number of
     * rows. Example: items 200 px tall with 8 entries in 4 columns give 205 × 2 = 410. With 6
     * entries, the rounded-up row count is also 2, so 410. With 4 or fewer entries, one row gives
     * 205.
     */
    public void setGridHeight(GridView gridview, int column) {
        ListAdapter adapter = gridview.getAdapter();
        if (adapter == null)
            return;
        int length = adapter.getCount();
        int height = 0;
        View listItem = adapter.getView(0, null, gridview);
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so the item reports its natural
        // height.
        listItem.measure(0, 0);
        height = listItem.getMeasuredHeight();
        height += 5;
        if (length > column) {
            if (length % column == 0)
                height = height * (length / column);
            else
                height = height * ((length / column) + 1);

        }
        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        params.height = height;
        gridview.setLayoutParams(params);
        System.out.println("DD Height-" + height);
    }
    /**
     * Only onAdLoaded reacts. Errors, clicks and impressions are left to the SDK, and the ad
     * container stays empty if loading fails.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(MainActivity.this, AdConfig.nativeAdId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // An invalidated ad, or one not yet loaded on the field, is not rendered.
                if (ad.isAdInvalidated()) {
                    return;
                }
                if (nativeAd == null || !nativeAd.isAdLoaded()) {
                    return;
                }
                populateNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * unregisterView clears any earlier view binding before the ad is bound again. The layout is
     * inflated with attachToRoot false and then added by hand to the ad container.
     */
    private void populateNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_ad_container1);
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.fb_native_large_native_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);



        // The options view is looked up in the activity, not in nativeAdView, and replaces
        // whatever that container held before.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Only the title and the call-to-action button are registered as clickable. The media and
        // icon views are passed separately for rendering.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(
                nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    /**
     * Builds a fresh interstitial on every tap. Either way the dialog is dismissed, and the user
     * reaches the tile's screen when the ad closes or fails to load; a loaded ad is shown first.
     */
    public  void google_load(final View v) {
        progressDialog.show();
        progressDialog.setMessage("Please Wait....");

        interstitialAd = new InterstitialAd(MainActivity.this);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // v is compared by reference with the two tile fields. Any other view would reach
                // no screen.
                if (v == startLayout) {
                    startActivity(new Intent(MainActivity.this, AllBgActivity.class));
                } else  if (v==creationLayout){
                    startActivity(new Intent(MainActivity.this, MyCreation.class));
                }
            }

            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
                progressDialog.dismiss();
                if (v == startLayout) {
                    startActivity(new Intent(MainActivity.this, AllBgActivity.class));
                } else  if (v==creationLayout){
                    startActivity(new Intent(MainActivity.this, MyCreation.class));
                }
            }
        });
    }

    /**
     * Same load, show, then navigate pattern as google_load, except that both closing and failing
     * lead to ExitActivity.
     */
    public void showExitAd(){
        progressDialog.show();
        progressDialog.setMessage("Please Wait....");

        interstitialAd = new InterstitialAd(MainActivity.this);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                startActivity(new Intent(MainActivity.this, ExitActivity.class));
            }

            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

                progressDialog.dismiss();
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
                progressDialog.dismiss();
                startActivity(new Intent(MainActivity.this, ExitActivity.class));
            }
        });

    }

    /**
     * Reads the installed versionName and passes it to VersionCheckTask, whose network work runs
     * off the main thread.
     */
    public void checkAppVersion(){
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;
        new VersionCheckTask(version,MainActivity.this).execute();
    }


    /**
     * Listens for wifi-state and connectivity broadcasts. When either network type reports
     * available and AdConfig.isOnline agrees, it schedules a delayed refresh and clears both
     * flags.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        /**
         * True only until the first broadcast is handled; that first event sets networkChanged.
         */
        boolean firstEvent = true;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            Log.d("Network Available ", "Flag No 11");
            if (firstEvent){
                firstEvent=false;
                networkChanged = true;
                Log.d("Network Available ", "Flag No 22");
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((wifi != null && wifi.isAvailable()) || (mobileNetwork != null && mobileNetwork.isAvailable())) {
                Log.d("Network Available ", "Flag No 1");
                if (AdConfig.isOnline(MainActivity.this)){
                    Log.d("Network Available ", "Flag No 2");

                    scheduleRefresh(context);
                    networkChanged = false;
                    adPending = false;
                }

            }
        }
    }

    /**
     * The store version is passed from the background step to onPostExecute through the
     * storeVersion field. The returned JSONObject is always empty.
     */
    public class VersionCheckTask extends AsyncTask<String, String, JSONObject> {

        private String storeVersion;
        private String currentVersion;
        private Context context;

        public VersionCheckTask(String version,Context c){
            currentVersion = version;
            context = c;
        }


        protected JSONObject doInBackground(String... urls) {
            Document doc;
            try {

                // Requests the store page for this package with a 30-second timeout. An
                // IOException leaves storeVersion null, so no dialog appears.
                doc = Jsoup.connect(AdConfig.storeUrl + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com").get();
                if(doc!=null){
                    // Finds elements whose own text contains "Current Version" and takes the text
                    // of their sibling elements. When there are several, the last sibling visited
                    // wins.
                    Elements versionElements = doc.getElementsContainingOwnText("Current Version");
                    for (Element versionElement : versionElements){
                        if(versionElement.siblingElements()!=null){
                            Elements versionElements2 = versionElement.siblingElements();
                            for (Element version : versionElements2){
                                storeVersion = version.text();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return new JSONObject();
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            if(storeVersion!=null){
                // The comparison ignores case. Any difference at all, in either direction, shows
                // the update dialog.
                if(!currentVersion.equalsIgnoreCase(storeVersion)){
                    showUpdateDialog();
                }
            }
            super.onPostExecute(jsonObject);
        }

        /**
         * The dialog cannot be dismissed by tapping outside or pressing back. UPDATE opens this
         * package's market details URI; CANCEL only closes the dialog.
         */
        public void showUpdateDialog(){

            View view = getLayoutInflater().inflate(R.layout.update_layout,null);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);


            dialogBuilder.setView(view);
            dialogBuilder.setCancelable(false);


            dialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialogBuilder.setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                }
            });

            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();

        }


    }

    /**
     * Unregistering here stops the receiver from leaking past the activity, and destroying the
     * native ad releases its resources.
     */
    @Override
    protected void onDestroy() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Replaces the default finish. Online, it tries the exit interstitial; offline, it goes
     * straight to ExitActivity.
     */
    @Override
    public void onBackPressed() {
        if (AdConfig.isOnline(this)){
            showExitAd();
        }else {
            startActivity(new Intent(MainActivity.this, ExitActivity.class));
        }
    }

}
