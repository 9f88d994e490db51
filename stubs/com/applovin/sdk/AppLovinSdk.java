/*
 * Stand-in for the AppLovin ad service, not the real SDK: only the members that the app calls.
 * An ad request is answered a second later on the main thread with a placeholder ad.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    private final Settings settings = new Settings();
    private final AdService adService = new AdService();

    public static void initializeSdk(Context context) {
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public Settings getSettings() {
        return settings;
    }

    public AdService getAdService() {
        return adService;
    }

    public static class Settings {
        public void setTestAdsEnabled(boolean testAdsEnabled) {
        }
    }

    public static class AdService {
        public void loadNextAd(AppLovinAdSize size, final AppLovinAdLoadListener listener) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.adReceived(new AppLovinAd());
                }
            }, 1000);
        }
    }
}
