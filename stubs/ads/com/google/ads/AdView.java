// Stand-in for the ad SDK's AdView: a plain banner of the asked size that fetches nothing and
// needs no network. loadAd marks the banner as filled.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setWidth((int) (adSize.width * density));
        setHeight((int) (adSize.height * density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public void loadAd(AdRequest request) {
        setText("Ad banner");
    }

    /** Nothing was fetched, so there is nothing to release. */
    public void destroy() {
    }
}
