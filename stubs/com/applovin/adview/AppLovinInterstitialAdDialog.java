/*
 * Stand-in for the AppLovin ad service: an interstitial is a plain dialog with the word "Ad".
 * The listener hears adDisplayed when it shows and adHidden when it is closed.
 */
package com.applovin.adview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinInterstitialAdDialog {
    private final Context context;
    private AppLovinAdDisplayListener listener;

    AppLovinInterstitialAdDialog(Context context) {
        this.context = context;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        this.listener = listener;
    }

    public void showAndRender(final AppLovinAd ad) {
        TextView word = new TextView(context);
        word.setText("Ad");
        word.setTextSize(48);
        word.setGravity(Gravity.CENTER);
        word.setBackgroundColor(Color.YELLOW);
        word.setTextColor(Color.BLACK);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(word);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.adHidden(ad);
            }
        });
        dialog.show();
        listener.adDisplayed(ad);
    }
}
