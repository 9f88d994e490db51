/* Stand-in for the AppLovin ad service: the ad sizes that the app asks for. */
package com.applovin.sdk;

public enum AppLovinAdSize {
    BANNER, INTERSTITIAL
}
