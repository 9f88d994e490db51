/* Stand-in for the AppLovin ad service: a banner is a solid placeholder with the word "Ad". */
package com.applovin.adview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends TextView {
    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.YELLOW);
        setTextColor(Color.BLACK);
    }

    public void loadNextAd() {
        setText("Ad");
    }
}
