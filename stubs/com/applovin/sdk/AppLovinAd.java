/* Stand-in for the AppLovin ad service: a placeholder ad, holding nothing. */
package com.applovin.sdk;

public class AppLovinAd {
}
