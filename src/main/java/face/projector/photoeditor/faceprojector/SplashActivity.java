/*
 * Entry screen that gates first use on privacy consent, then forwards to MainActivity. On the
 * first run it shows the consent layout; once the checkbox is ticked and start is pressed, it
 * records firsttime as false in the "facepro" preferences and opens the main screen. On later runs
 * it shows a waiting layout instead. When online it waits 3 s and shows the interstitial preloaded
 * in onCreate if it is ready; otherwise, or offline after 5 s, it opens MainActivity directly.
 */
package face.projector.photoeditor.faceprojector;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.AdConfig;
import unnamed.CrashReporting;
import unnamed.BaseActivity;
import unnamed.CrashKit;

public class SplashActivity extends BaseActivity {
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private String prefsName = "facepro";
    boolean firstTime = true;
    private LinearLayout firstLayout, startLayout;
    private RelativeLayout secondLayout;
    private CheckBox policyCheckBox;
    private TextView privacyText;
    private InterstitialAd interstitialAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReporting.start(this, new CrashKit());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        secondLayout = findViewById(R.id.second_lay);
        firstLayout = findViewById(R.id.first_lay);
        startLayout = findViewById(R.id.start);
        policyCheckBox = findViewById(R.id.Ckeckbox);
        privacyText = findViewById(R.id.text_pr);

        // Loading starts here so the interstitial has the AdWaitTask delay to arrive.
        try {
            loadInterstitial();
        } catch (Exception e) {

        }

        // "firsttime" defaults to true when absent.
        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        prefsEditor = prefs.edit();
        firstTime = prefs.getBoolean("firsttime", true);
        if (firstTime) {
            firstLayout.setVisibility(View.VISIBLE);
            // The start listener is attached only on the first run.
            startLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is written only after consent, so leaving without ticking the box
                    // shows the consent layout again on the next launch.
                    if (policyCheckBox.isChecked()) {
                        prefsEditor.putBoolean("firsttime", false);
                        prefsEditor.commit();
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    } else {
                        Toast.makeText(SplashActivity.this, "Please select privacy policy first", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            firstLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.VISIBLE);
            if (AdConfig.isOnline(this)) {
                new AdWaitTask().execute();
            } else {
                new DelayTask().execute();
            }
        }

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The policy link opens only when online; an offline tap does nothing.
                if (AdConfig.isOnline(SplashActivity.this)) {
                    Uri webpage = Uri.parse(AdConfig.privacyPolicyUrl);
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(webIntent);
                }
            }
        });


    }


    /**
     * Sleeps 5000 ms on a background thread, then opens MainActivity from onPostExecute on the
     * main thread. The result is always null.
     */
    class DelayTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... urls) {

            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            openMain(result);
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        protected void openMain(String result) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }

    }

    /**
     * Same as DelayTask but waits 3000 ms, then hands off to showAdOrMain.
     */
    class AdWaitTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... urls) {

            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            showAdOrMain(result);
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        /**
         * When the ad is ready it is shown, and MainActivity is opened later by loadInterstitial's
         * onAdClosed. When it is not ready, MainActivity opens at once.
         */
        protected void showAdOrMain(String result) {
            if (interstitialAd.isLoaded()) {
                if (interstitialAd != null) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                }
            } else {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        }

    }

    /**
     * Of the listener callbacks, only onAdClosed acts. A failed load is handled by AdWaitTask
     * finding the ad not loaded.
     */
    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });

    }

    /**
     * The empty override swallows back presses, so back never closes this screen.
     */
    @Override
    public void onBackPressed() {


    }


}
