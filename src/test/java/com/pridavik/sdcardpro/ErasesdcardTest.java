/*
 * Robolectric tests of the format screen, reached as a user would through the start screen. Each
 * test builds a temporary folder "card" holding DCIM/Camera/photo.jpg and a top-level notes.txt.
 * It adds that folder to the screen's spinner and answers the confirmation dialog. AsyncTask work
 * is held in a paused executor, so the erase runs only when answer releases it. That keeps each
 * assertion at a known point in the work.
 */
package com.pridavik.sdcardpro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ErasesdcardTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Collects AsyncTask work until answer calls runAll, so no erasing happens on its own thread.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private Erasesdcard erase;
    private File card, nested, file, top;

    @Before
    public void setUp() throws Exception {
        // Done before the screen is built, so every AsyncTask it starts goes to background.
        ShadowPausedAsyncTask.overrideExecutor(background);
        card = tmp.newFolder("card");
        nested = new File(card, "DCIM/Camera");
        assertTrue(nested.mkdirs());
        file = new File(nested, "photo.jpg");
        assertTrue(file.createNewFile());
        top = new File(card, "notes.txt");
        assertTrue(top.createNewFile());
        // Opening the screen through the start button means it receives the intent the app really
        // sends.
        erase = MainActivityTest.openFormatScreen(MainActivityTest.start());
    }

    /** Offers the test's folder beside what the screen found under /storage/, and chooses it. */
    private void chooseCard() {
        Spinner spinner = erase.findViewById(R.id.spinner);
        @SuppressWarnings("unchecked")
        ArrayAdapter<String> entries = (ArrayAdapter<String>) spinner.getAdapter();
        // Entry 0 is the prompt, not a path; the second test selects it to format with no path
        // chosen.
        assertEquals("Select the path to Format", entries.getItem(0));
        entries.add(card.getPath());
        // The idle lets the spinner's posted selection callback reach the screen before format is
        // clicked.
        spinner.setSelection(entries.getCount() - 1);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Idles so the click's result is handled, then runs the queued background work, then idles
     * again. The second idle applies whatever that work posts back, such as the list and the
     * toast, before the caller asserts.
     */
    private void answer(int button) {
        erase.findViewById(R.id.format).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you want to format ?", shadowOf(alert).getMessage());
        alert.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        background.runAll();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void yesEmptiesTheChosenFolderAndListsTheDeletedPaths() {
        chooseCard();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, card.list().length);
        String shown = ((TextView) erase.findViewById(R.id.textView1)).getText().toString();
        // Deletion is depth first: photo.jpg, then Camera, then DCIM. File.list gives no fixed
        // order inside card, so DCIM's three lines may come before or after notes.txt, and both
        // orders are accepted. The card folder itself stays, so it is not listed.
        String dcim = file.getPath() + "\n" + nested.getPath() + "\n" + nested.getParent() + "\n";
        assertTrue(shown, shown.equals(dcim + top.getPath() + "\n") || shown.equals(top.getPath() + "\n" + dcim));
        assertEquals("SD Card is formatted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noOrThePromptDeletesNothing() {
        chooseCard();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(file.exists() && top.exists());

        ((Spinner) erase.findViewById(R.id.spinner)).setSelection(0);
        shadowOf(getMainLooper()).idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(file.exists() && top.exists());
        assertEquals("SD Card is not fully formatted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoredWithoutTheStartScreenStillFormats() {
        // Clears the static interstitial left by setUp's start screen. The screen is then built
        // directly from a saved state with no start intent, as after the process is restored.
        MainActivity.interstitialAd = null;
        erase = Robolectric.buildActivity(Erasesdcard.class).setup(new Bundle()).get();
        chooseCard();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, card.list().length);
    }
}
