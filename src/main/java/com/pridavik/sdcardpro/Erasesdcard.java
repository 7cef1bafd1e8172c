/*
 * Lets the user pick a storage root under /storage/ and delete everything beneath it. onCreate
 * fills a spinner with a prompt entry followed by each root that has an Android subfolder, and
 * each selection stores its text in path. alert asks for confirmation; on Yes, MyTask shows a
 * progress dialog, runs wipingSdcard on a background thread, then shows the deleted paths and a
 * toast on the UI thread. wipingSdcard and wipeDirectory share filepaths, appending each path they
 * try to delete plus a newline, and onPostExecute displays and then clears it. Ads use the static
 * interstitial and request that MainActivity sets up, and are skipped when ads-free is set.
 */
package com.pridavik.sdcardpro;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Erasesdcard extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    String sd0path, sd1path;
    /**
     * Newline-separated log of paths the wipe has tried to delete; built on the background thread,
     * then read and reset in onPostExecute.
     */
    String filepaths;
    /**
     * Text of the spinner's selected item, used as the wipe target; empty until a selection is
     * made.
     */
    String path = "";
    File f3;
    TextView t1;
    Context context;
    private ProgressDialog pd;

    @Override
    protected void onResume() {
        super.onResume();
        // The interstitial exists only when ads are enabled and the start screen has run in this
        // process, so these checks must come before any use of it. It is reloaded right after
        // showing so the next show has a fresh ad.
        if (!MainActivity.adsfree(getApplicationContext()))
            if (MainActivity.interstitialAd != null && MainActivity.interstitialAd.isLoaded()) {
                MainActivity.interstitialAd.show();
                MainActivity.interstitialAd.loadAd(MainActivity.adRequest);
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erasesdcard);
        if (!MainActivity.adsfree(getApplicationContext())) {
            AdView adView = findViewById(R.id.adView);
            adView.loadAd(MainActivity.adRequest);

            adView = findViewById(R.id.adView1);
            adView.loadAd(MainActivity.adRequest);
            if (MainActivity.interstitialAd != null && MainActivity.interstitialAd.isLoaded()) {
                MainActivity.interstitialAd.show();
                MainActivity.interstitialAd.loadAd(MainActivity.adRequest);
            }
        }


        // The log starts empty, so the text view stays blank until a wipe finishes.
        filepaths = "";
        t1 = findViewById(R.id.textView1);
        t1.setText(filepaths);

        // Kept so MyTask can build its ProgressDialog on this activity.
        context = this;
        List<String> categories = new ArrayList<String>();
        // The prompt takes index 0, so the storage roots start at index 1.
        categories.add("Select the path to Format");

        try {
            String dirPath = "/storage/";
            File currentDir = new File(dirPath);
            // If /storage/ cannot be listed, list() returns null and the length check throws; the
            // empty catch then leaves the spinner holding only the prompt.
            String files[] = currentDir.list();
            if (files.length == 0) {
                //Empty Directory
                System.out.println("The directory is empty");

            } else {
                // Storage roots that contain an Android folder are offered as format targets
                for (String aFile : files) {
                    // Example: an entry named emulated is offered as /storage/emulated when
                    // /storage/emulated/Android exists.
                    String android_path = dirPath + aFile + "/Android";
                    File file = new File(android_path);
                    if (file.exists())
                        categories.add(dirPath + aFile);
                }
            }


        } catch (Exception e) {

        }
        Spinner spinner = findViewById(R.id.spinner);
        spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, categories));
        spinner.setOnItemSelectedListener(this);

    }

    /**
     * Deletes each entry directly under path: directories are emptied by wipeDirectory and then
     * removed, and files are removed. Each top-level entry is logged after its delete attempt,
     * whether or not that attempt succeeded. A path with no entries, or one listFiles cannot list,
     * is passed to delete itself.
     */
    public void wipingSdcard() {
        final File fd = new File(path);
        try {
            File[] filenames = fd.listFiles();
            if (filenames != null && filenames.length > 0) {
                for (File tempFile : filenames) {
                    if (tempFile.isDirectory()) {
                        wipeDirectory(tempFile.toString());
                        // File.delete removes a directory only when it is empty, so this succeeds
                        // only if wipeDirectory cleared everything inside it.
                        tempFile.delete();
                    } else {
                        tempFile.delete();
                    }
                    filepaths += tempFile.getPath();
                    filepaths += "\n";
                }
            } else {
                fd.delete();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth first: each subdirectory is emptied before it is deleted, so children are logged
     * before their parent. Example: for path/A holding folder C with file d, the log reads
     * path/A/C/d, then path/A/C, and then path/A from wipingSdcard.
     */
    private void wipeDirectory(String name) {
        File fd = new File(name);
        File[] filenames = fd.listFiles();
        if (filenames != null && filenames.length > 0) {
            for (File tempFile : filenames) {
                if (tempFile.isDirectory()) {
                    wipeDirectory(tempFile.toString());
                    filepaths += tempFile.getPath();
                    filepaths += "\n";
                    tempFile.delete();
                } else {
                    filepaths += tempFile.getPath();
                    filepaths += "\n";
                    tempFile.delete();

                }
            }

        } else {
            // An empty or unlistable directory deletes itself here; the caller's later delete then
            // finds nothing left to remove.
            fd.delete();
        }

    }

    /**
     * Asks for confirmation. Both buttons share one listener, which first shows a loaded
     * interstitial and then branches on the button that was pressed.
     */
    public void alert(View v) {
        AlertDialog.Builder bl = new AlertDialog.Builder(this);
        bl.setIcon(R.drawable.appicon);
        bl.setTitle("Message");
        bl.setMessage("Are you want to format ?");
        DialogInterface.OnClickListener listen = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!MainActivity.adsfree(getApplicationContext()))
                    if (MainActivity.interstitialAd != null && MainActivity.interstitialAd.isLoaded()) {
                        MainActivity.interstitialAd.show();
                        MainActivity.interstitialAd.loadAd(MainActivity.adRequest);
                    }
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The task reads path when its background step runs, not when the task is
                    // created.
                    new MyTask().execute();

                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    dialog.dismiss();
                }

            }
        };
        bl.setPositiveButton("Yes", listen);
        bl.setNegativeButton("No", listen);
        bl.show();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The item text is used directly as a file path, which is why roots are listed with their
        // full /storage/ prefix.
        path = adapterView.getItemAtPosition(i).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Runs the wipe off the UI thread. onPreExecute and onPostExecute run on the UI thread, so the
     * dialog and the text view are touched only there.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {
        /** True when path was a directory and nothing is left under it. */
        boolean formatted;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // pd is an activity field: it is created here and dismissed in onPostExecute.
            pd = new ProgressDialog(context);
            pd.setTitle("Processing...");
            pd.setMessage("Please wait.");
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Because it cannot be cancelled, the dialog stays up until onPostExecute dismisses
            // it.
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            File root = new File(path);
            // A path that is no directory, such as the prompt, has nothing to format.
            formatted = root.isDirectory();
            try {
                // Exceptions are swallowed, so onPostExecute always runs; what is left under path
                // decides its toast.
                wipingSdcard();
            } catch (Exception e) {

            }
            // The root itself is gone only when it was empty.
            String[] left = root.list();
            // Example: a root whose two files were both deleted lists as an empty array, so
            // formatted stays true; if one file stayed, the length is 1 and it becomes false.
            formatted &= left == null ? !root.exists() : left.length == 0;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            t1.setText(filepaths);
            // Cleared after display so the next wipe's log holds only its own paths.
            filepaths = "";
            pd.dismiss();
            Toast.makeText(getApplicationContext(), formatted ? "SD Card is formatted" : "SD Card is not fully formatted", Toast.LENGTH_SHORT).show();
        }
    }
}
