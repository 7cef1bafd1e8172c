/*
 * A dialog tied to the activity that opened it. Its rate button opens the app's store page through
 * a market link built from the package name. Any other click dismisses the dialog and finishes
 * that activity.
 */
package com.pridavik.sdcardpro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Shown by Back on the start screen: rate the app on its store page, or close the app.
 */
public class CustumDialog_Rate extends Dialog implements View.OnClickListener {
    /**
     * Kept so the store intent is started from the activity and so close can finish that activity.
     */
    private final Activity activity;

    public CustumDialog_Rate(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);
        findViewById(R.id.rate).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the rate id is checked, so every other view using this listener closes the app;
        // here that is the close button.
        if (v.getId() == R.id.rate) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } else {
            dismiss();
            activity.finish();
        }
    }
}
