/*
 * Robolectric tests of the start screen, plus the static helpers ErasesdcardTest uses to reach the
 * format screen. The ads and billing come from the stub classes. Banners read "Ad" once loaded, an
 * interstitial shows as the toast "Ad", and a stub purchase reports a billing error.
 * MainActivity.interstitialAd is static, so each start replaces what the previous one set.
 */
package com.pridavik.sdcardpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The toast for a completed purchase. The last test also uses it to prove no later "Ad" toast
     * appeared.
     */
    static final String PURCHASED = "Enjoy Ads Free Version..restart app";

    /**
     * Uses the package's real launch intent, which checks that the manifest's launcher is
     * MainActivity. setup takes the activity through creation to a resumed, visible state.
     */
    static MainActivity start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pridavik.sdcardpro");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Clicks the start button and returns its intent, which must ask for the format screen. */
    static Intent clickStartButton(MainActivity main) {
        main.findViewById(R.id.button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Erasesdcard.class.getName(), next.getComponent().getClassName());
        return next;
    }

    static Erasesdcard openFormatScreen(MainActivity main) {
        return Robolectric.buildActivity(Erasesdcard.class, clickStartButton(main)).setup().get();
    }

    /**
     * Both banners must match: "Ad" means loadAd ran, and empty means no ad was ever loaded.
     */
    static void assertBanners(String shown, Activity activity) {
        assertEquals(shown, ((TextView) activity.findViewById(R.id.adView)).getText().toString());
        assertEquals(shown, ((TextView) activity.findViewById(R.id.adView1)).getText().toString());
    }

    @Test
    public void startScreenLoadsAdsAndItsButtonShowsTheInterstitialAndOpensTheFormatScreen() {
        MainActivity main = start();
        assertBanners("Ad", main);
        // Reads the static field this start just set and loaded.
        assertTrue(MainActivity.interstitialAd.isLoaded());
        clickStartButton(main);
        // The button showed the loaded interstitial, which appears here as this toast.
        assertEquals("Ad", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensTheRateDialogWhoseButtonsRateAndClose() {
        MainActivity main = start();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustumDialog_Rate && dialog.isShowing());
        // Back only shows the dialog; the activity is not finishing until close is pressed.
        assertFalse(main.isFinishing());

        dialog.findViewById(R.id.rate).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The link carries the package name of the app under test.
        assertEquals("market://details?id=com.pridavik.sdcardpro", store.getDataString());

        dialog.findViewById(R.id.close).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void purchaseThroughTheBillingStandInStaysUnpaid() {
        MainActivity main = start();
        assertTrue(main.findViewById(R.id.purchase).performClick());
        // The stub purchase only reports a billing error, so nothing is stored and the next start
        // still loads banners.
        assertFalse(MainActivity.adsfree(main));
        assertBanners("Ad", start());
    }

    @Test
    public void aCompletedPurchaseTurnsEveryAdOffFromTheNextStart() {
        MainActivity main = start();
        // As the store's billing service would report a completed purchase.
        main.onProductPurchased(main.getString(R.string.key_adsfree), null);
        assertEquals(PURCHASED, ShadowToast.getTextOfLatestToast());

        // A fresh start reads the stored ads-free state, so neither screen loads a banner.
        MainActivity next = start();
        assertBanners("", next);
        assertBanners("", openFormatScreen(next));
        // No interstitial was shown since.
        assertEquals(PURCHASED, ShadowToast.getTextOfLatestToast());
    }
}
