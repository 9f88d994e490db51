/* Stand-in for the AppLovin ad service: told when an interstitial shows and when it is closed. */
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
