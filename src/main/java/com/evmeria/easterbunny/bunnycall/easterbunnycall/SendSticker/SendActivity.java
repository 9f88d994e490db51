/*
 * Shows ten sticker thumbnails in a three-column grid, with a banner ad at the top and an
 * interstitial loaded in the background. Tapping a thumbnail is handled by MyAdapterDay, which
 * records the index and opens ShareActivity. Back shows the interstitial if one has loaded, and
 * closing it opens FirstActivity. With no ad, back opens FirstActivity at once.
 */
package com.evmeria.easterbunny.bunnycall.easterbunnycall.SendSticker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.evmeria.easterbunny.bunnycall.easterbunnycall.FirstActivity;
import com.evmeria.easterbunny.bunnycall.easterbunnycall.R;
import com.evmeria.easterbunny.bunnycall.easterbunnycall.Util.utils;

import java.util.ArrayList;
import java.util.List;

public class SendActivity extends AppCompatActivity {
    int Select_key;
    private RecyclerView mRecyclerView;
    utils prefs;
    private RecyclerView.LayoutManager mLayoutManager;
    Intent mIntent;
    CardView nextBtn;
    AppLovinAdView adView;
    private AppLovinInterstitialAdDialog interstitialAd;
    private AppLovinAd loadedAd;
    private MyAdapterDay mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send);
        mRecyclerView = findViewById(R.id.exercise_recycleview);
mLayoutManager = new LinearLayoutManager(this);

        mRecyclerView.setHasFixedSize(true);
        List<pixModel> thumbnails = getAllItemList();


        // With three columns, the ten thumbnails fill three full rows and a fourth row holding one
        // item.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));



        //set data and list adapter
        mAdapter = new MyAdapterDay(thumbnails, SendActivity.this);
        // The adapter gets this activity as its Context, which it uses to start ShareActivity.
        mRecyclerView.setAdapter(mAdapter);

        // Called after the grid is set up, so the list appears while the ads are still loading.
        appLovinInterstitial();
    }


    /**
     * Sets up both ad types. A banner view is added to banner_container and loads at once, and an
     * interstitial is requested asynchronously. adReceived stores the interstitial in loadedAd,
     * and onBackPressed shows it later.
     */
    public void appLovinInterstitial() {

        AppLovinSdk.initializeSdk(this);
        AppLovinSdk.getInstance(this.getApplicationContext()).getSettings().setTestAdsEnabled(false);
        // The banner view must exist before it is added to the container below.
        adView = new AppLovinAdView(AppLovinAdSize.BANNER, this);

        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);

        LinearLayout bannerLayout = findViewById(R.id.banner_container);
        FrameLayout.LayoutParams adViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        bannerLayout.addView(adView, adViewParams);
        adView.loadNextAd();
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(final AppLovinAd ad) {

                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {

            }
        });

        interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(final AppLovinAd appLovinAd) {


            }

            @Override
            public void adHidden(final AppLovinAd appLovinAd) {
                Intent intent = new Intent(getApplicationContext(), FirstActivity.class);
                startActivity(intent);


            }
        });

    }


    @Override
    public void onBackPressed() {

        if (loadedAd != null) {
            interstitialAd.showAndRender(loadedAd);
        } else {
            Intent intent = new Intent(getApplicationContext(), FirstActivity.class);
            startActivity(intent);
        }
    }



    /**
     * The order matters. Index i here is the position MyAdapterDay saves on a tap, and
     * ShareActivity maps that same index to the full sticker: thumb_one at 0 matches sticker_one,
     * and thumb_ten at 9 matches sticker_ten.
     */
    private List<pixModel> getAllItemList() {

        List<pixModel> thumbnails = new ArrayList<>();
        thumbnails.add(new pixModel(R.drawable.thumb_one));
        thumbnails.add(new pixModel(R.drawable.thumb_two));
        thumbnails.add(new pixModel(R.drawable.thumb_three));
        thumbnails.add(new pixModel(R.drawable.thumb_four));
        thumbnails.add(new pixModel(R.drawable.thumb_five));
        thumbnails.add(new pixModel(R.drawable.thumb_six));

        thumbnails.add(new pixModel(R.drawable.thumb_seven));

        thumbnails.add(new pixModel(R.drawable.thumb_eight));

        thumbnails.add(new pixModel(R.drawable.thumb_nine));


        thumbnails.add(new pixModel(R.drawable.thumb_ten));



        return thumbnails;

    }

}
