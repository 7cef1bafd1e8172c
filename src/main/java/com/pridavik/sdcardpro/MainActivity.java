/*
 * Start screen that builds the ad objects the app shares, handles the ads-free purchase and opens
 * the erase screen. onCreate sets the static adRequest and, when ads are enabled, the static
 * interstitialAd. Erasesdcard reads both, so they are null until this activity has been created in
 * the process. The ads-free state is an int in private shared preferences: purchase starts a
 * billing flow, onProductPurchased writes 1, and adsfree reads it back.
 */
package com.pridavik.sdcardpro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    /**
     * Created only in onCreate and only when ads are enabled, so it stays null for ads-free users.
     */
    public static InterstitialAd interstitialAd;
    public static AdRequest adRequest;
    private static final String SHARED_PREF_NAME = "sdcardformatter";
    public BillingProcessor bp;
    Button button;

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        Toast.makeText(this, "Enjoy Ads Free Version..restart app", Toast.LENGTH_SHORT).show();
        // The stored value counts from the next launch; ad views already loaded in this session
        // stay, which is why the toast asks for a restart.
        setAdsFreeValue(1, getApplicationContext());
    }

    /**
     * apply writes in the background, and the method returns true in every case.
     */
    public static boolean setAdsFreeValue(int token, Context mCtx) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(mCtx.getString(R.string.key_adsfree), token);
        editor.apply();
        return true;
    }
    /**
     * Only 1 counts as ads-free; the default 0, used when nothing is stored, means ads are shown.
     */
    public static boolean adsfree(Context context){
        return MainActivity.getAdsFreeValue(context.getApplicationContext()) == 1;
    }
    public static int getAdsFreeValue(Context mCtx) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE);
        return sharedPreferences.getInt(mCtx.getString(R.string.key_adsfree), 0);
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {

    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Built first, because Erasesdcard reuses this same request for its own ads.
        adRequest = new AdRequest.Builder().build();
        MobileAds.initialize(getApplicationContext(), getString(R.string.app_name));
        bp = new BillingProcessor(MainActivity.this, "YOUR_LICENSE_KEY", this);
        if (!adsfree(getApplicationContext())) {
            AdView adView = findViewById(R.id.adView);
            adView.loadAd(adRequest);
            adView = findViewById(R.id.adView1);
            adView.loadAd(adRequest);
            interstitialAd = new InterstitialAd(getApplicationContext());
            interstitialAd.setAdUnitId(getString(R.string.intersticial));
            interstitialAd.loadAd(adRequest);
        }
        button = findViewById(R.id.button);
        button.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adsfree(getApplicationContext()))
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        interstitialAd.loadAd(adRequest);
                    }
                Intent intent = new Intent(getApplicationContext(), Erasesdcard.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!adsfree(getApplicationContext())) {
            // Loads a fresh interstitial each time the screen comes back.
            interstitialAd.loadAd(adRequest);
        }
    }

    private void showAdd() {

    }

    @Override
    public void onBackPressed() {
        // The interstitial is only created when ads are enabled
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
        }
        // super.onBackPressed is not called, so back opens the rating dialog instead of closing
        // this screen.
        CustumDialog_Rate dialog_rate = new CustumDialog_Rate(this);
        dialog_rate.show();
    }

    public void purchase(View view) {
        // The product id is the same string resource that serves as the preference key.
        bp.purchase(MainActivity.this, getString(R.string.key_adsfree));
    }
}
