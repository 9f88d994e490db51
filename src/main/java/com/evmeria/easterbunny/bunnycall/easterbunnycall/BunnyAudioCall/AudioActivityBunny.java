/*
 * Plays a bundled audio clip as a pretend call and shows the elapsed time, which updateTimeText
 * refreshes through durationHandler. onCreate also starts loading an AppLovin interstitial, and
 * the load listener fills loadedAd later. Tapping the end-call image or pressing back stops
 * playback. If loadedAd is set, the interstitial is shown and its adHidden callback moves to
 * FirstActivity and finishes this screen. Otherwise ending the call goes straight to
 * FirstActivity, and back opens the exit dialog. onDestroy stops the ticker and releases the
 * player.
 */
package com.evmeria.easterbunny.bunnycall.easterbunnycall.BunnyAudioCall;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AudioActivityBunny extends AppCompatActivity implements View.OnClickListener {
    TextView timetext;
    MediaPlayer mp;
    /**
     * timeElapsed holds the last playback position in milliseconds, and updateTimeText refreshes
     * it before formatting it.
     */
    private long timeElapsed = 0, finalTime = 0;
    private Handler durationHandler = new Handler();
    Animation animation;
    ImageView endcall;
    Intent intent;
    Dialog myDialog;
    Button btnrate, btnexitNo,btnexit;

    private String unityGameID = "2939929";
    private String interstitialPlacementId = "video";
    private String rewardedPlacementId = "rewardedVideo";
    AdRequest adRequest;
    AdView mAdView;
    AppLovinAdView adView;
    private AppLovinInterstitialAdDialog interstitialAd;
    /**
     * Stays null until adReceived runs, and stays null for good if the load fails. The end-call
     * and back handlers use it to choose between showing the ad and leaving directly.
     */
    private AppLovinAd loadedAd;
    int value;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        timetext = findViewById(R.id.timetext);
        endcall = findViewById(R.id.endcall);
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        // The same Animation instance is started on both views, so they zoom in together.
        endcall.startAnimation(animation);
        timetext.startAnimation(animation);
        endcall.setOnClickListener(this);


        myDialog = new Dialog(this);
        // The ad load is asynchronous, so loadedAd can still be null if the user ends the call
        // right after the screen opens.
        appLovinInterstitial();
        // MediaPlayer.create returns a player that is already prepared, so start can follow
        // directly with no prepare call.
        mp = MediaPlayer.create(this, R.raw.hassaan);

        mp.start();


        // Both values are in milliseconds, the same unit milliSecondsToTimer expects.
        finalTime = mp.getDuration();
        timeElapsed = mp.getCurrentPosition();
        // Starts the 100 ms ticker that updates timetext. The ticker reposts itself on every run,
        // until onDestroy removes it.
        durationHandler.postDelayed(updateTimeText, 100);


    }

    /**
     * Formats a millisecond count as [h:]m:ss, adding the hour part only when it is non-zero. For
     * example, 65,000 ms gives 0 h, 1 min and 5 s, so the result is "1:05". 3,725,000 ms gives 1
     * h, 2 min and 5 s, so the result is "1:2:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        String timerString = "";
        String secondsString;

        // Convert total duration into time
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        // The modulo removes whole hours before dividing, so minutes stays in 0..59. Seconds does
        // the same with whole minutes.
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            timerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        // Only seconds is zero-padded. Minutes is printed as is, even after an hour part.
        timerString = timerString + minutes + ":" + secondsString;

        // return timer string
        return timerString;
    }



    /**
     * Runs on the thread that created durationHandler and posts itself again every 100 ms, until
     * onDestroy removes it.
     */
    Runnable updateTimeText = new Runnable() {
        public void run() {
//get current position
            timeElapsed = mp.getCurrentPosition();
            timetext.setText(milliSecondsToTimer(timeElapsed));
//repeat yourself that again in 100 miliseconds
            durationHandler.postDelayed(this, 100);
        }
    };

    @Override
    public void onClick(View view) {

        // Only the end-call image registers this activity as its click listener.
        if (view.getId() == R.id.endcall) {

            if (mp != null) {
                // Stopping first keeps the audio from playing on behind the interstitial or the
                // next activity.
                mp.stop();
            }

            // If an ad has been loaded, then render it
            if ( loadedAd != null )
            {
                // Navigation is deferred to the display listener's adHidden, which starts
                // FirstActivity once the ad is closed.
                interstitialAd.showAndRender( loadedAd );
            }
            else
            {
                Intent intent = new Intent(AudioActivityBunny.this, FirstActivity.class);
                startActivity(intent);
                // finish removes the call screen from the back stack, so back from FirstActivity
                // does not return to it.
                finish();
            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the self-reposting ticker would keep calling the player after it is
        // released below.
        durationHandler.removeCallbacks(updateTimeText);
        if (mp != null) {
            mp.release();
        }
    }

    @Override
    public void onBackPressed() {


        if (mp != null) {
            mp.stop();
        }

        // If an ad has been loaded, then render it
        if ( loadedAd != null )
        {
            interstitialAd.showAndRender( loadedAd );
        }
        else
        {


            showExitDialog();
        }
    }

    /**
     * Initializes the SDK, turns test ads off, creates the interstitial dialog and starts loading
     * one ad. adReceived stores that ad in loadedAd, and the display listener ties closing the ad
     * to leaving for FirstActivity.
     */
    public void appLovinInterstitial()
    {

        AppLovinSdk.initializeSdk( this);
        AppLovinSdk.getInstance( this.getApplicationContext() ).getSettings().setTestAdsEnabled( false );

        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this);


        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(final AppLovinAd ad)
            {
                // Ad downloaded successfully. Cache this Ad if you don't immediately show it.
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode)
            {
            }
        } );

        interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener()
        {
            @Override
            public void adDisplayed(final AppLovinAd appLovinAd)
            {
                // Interstitial Ad has been displayed
            }

            @Override
            public void adHidden(final AppLovinAd appLovinAd)
            {
                // Interstitial Ad has been hidden
                Intent intent = new Intent(AudioActivityBunny.this,
                        FirstActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }





    @SuppressLint("MissingPermission")
    public void showExitDialog() {
        // The same Dialog is reused. Each back press sets its content again and binds fresh
        // listeners to the newly found buttons.
        myDialog.setContentView(R.layout.admob_banner);
        btnrate = myDialog.findViewById(R.id.btnrate);
        btnexitNo = myDialog.findViewById(R.id.btnexitNo);
        btnexit = myDialog.findViewById(R.id.btnexit);

        btnrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A market URI for this app's own package, so the rate button opens its store
                // page.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(myAppLinkToMarket);


            }
        });

        btnexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A launcher intent, which sends the user to the home screen before this activity
                // finishes.
                Intent backIntent = new Intent(Intent.ACTION_MAIN);
                backIntent.addCategory(Intent.CATEGORY_HOME);
                backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(backIntent);

                finish();
                myDialog.dismiss();
                // for exit
            }
        });
        btnexitNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        // A transparent window background lets only the dialog layout's own drawing show.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }
}
