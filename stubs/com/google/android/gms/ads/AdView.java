// Stand-in for Google Mobile Ads, which no registry here serves: a banner that shows the word "Ad" once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The library fetches a banner; it sets no text.
     */
    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
