/*
 * Shows the full sticker picked in the grid, choosing the drawable from the index MyAdapterDay
 * saved under "key_position". The share button renders the shown image to a bitmap and writes it
 * as a JPEG into the media store. It then offers the new content URI to other apps through a
 * chooser. On Android 6 and later, onCreate asks for the storage write permission if it is
 * missing. Back shows a loaded interstitial, and closing it opens FirstActivity. With no ad, back
 * opens FirstActivity directly.
 */
package com.evmeria.easterbunny.bunnycall.easterbunnycall.SendSticker;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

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

import java.io.IOException;
import java.io.OutputStream;

public class ShareActivity extends AppCompatActivity {


    Context context;
    Drawable drawable;
    Bitmap bitmap;
    /**
     * Index 0..9 of the tapped thumbnail. Each value picks the sticker of the same ordinal.
     */
    int position;
    ImageView stickerthumb,sharebtn;
    utils prefs;
    AppLovinAdView adView;
    private AppLovinInterstitialAdDialog interstitialAd;
    private AppLovinAd loadedAd;
    /**
     * Creates the interstitial dialog and starts one asynchronous load. adReceived stores the
     * result in loadedAd, and adHidden opens FirstActivity without finishing this screen.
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


            }

            @Override
            public void adHidden(final AppLovinAd appLovinAd)
            {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Started first so the ad has the most time to load before the user presses back.
        appLovinInterstitial();


        stickerthumb = findViewById(R.id.stickerthumb);
        sharebtn = findViewById(R.id.sharebtn);
        prefs = new utils(ShareActivity.this);

        // This reads the index that MyAdapterDay's click handler stored just before it started
        // this activity.
        position = prefs.getIntFrompref("key_position");
        // requestPermissions returns at once, so the sticker is set while the prompt may still be
        // showing.
        checkStoragePermission();
        // A value outside 0..9 matches no branch and leaves the image view as the layout defined
        // it.
        if (position == 0){
            stickerthumb.setImageDrawable(getResources().getDrawable(R.drawable.sticker_one));
        }
        else if (position == 1){
            stickerthumb.setImageDrawable(getResources().getDrawable(R.drawable.sticker_two));
        }
        else if (position == 2){
            stickerthumb.setImageDrawable(getResources().getDrawable(R.drawable.sticker_three));
        }
        else if (position == 3){
            stickerthumb.setImageDrawable(getResources().getDrawable(R.drawable.sticker_four));
        }
        else if (position == 4){
            stickerthumb.setImageDrawable(getResources().getDrawable(R.drawable.sticker_five));
        }
        else if (position == 5){
            stickerthumb.setImageDrawable(getResources().getDrawable(R.drawable.sticker_six));
        }
        else if (position == 6){
            stickerthumb.setImageDrawable(getResources().getDrawable(R.drawable.sticker_seven));
        }
        else if(position == 7){
            stickerthumb.setImageDrawable(getResources().getDrawable(R.drawable.sticker_eight));
        }
        else if (position == 8){
            stickerthumb.setImageDrawable(getResources().getDrawable(R.drawable.sticker_nine));
        }
        else if (position == 9){
            stickerthumb.setImageDrawable(getResources().getDrawable(R.drawable.sticker_ten));
        }

        sharebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawing cache holds the view's on-screen pixels, so the shared image is the
                // view as displayed, not the raw drawable.
                stickerthumb.buildDrawingCache();
                Bitmap bmap = stickerthumb.getDrawingCache();
                Intent i=new Intent(Intent.ACTION_SEND);
                // This MIME type matches the JPEG written below.
                i.setType("image/jpeg");
                ContentValues values=new ContentValues();
                values.put(MediaStore.Images.Media.TITLE,"title");
                values.put(MediaStore.Images.Media.MIME_TYPE,"image/jpeg");
                Uri uri;
                try {
                    // Every tap inserts a new media store entry titled "title". Without the storage
                    // permission, Android before 10 refuses it.
                    uri= ShareActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
                    // try-with-resources closes the stream even when compress fails or throws.
                    try (OutputStream outstream= ShareActivity.this.getContentResolver().openOutputStream(uri)) {
                        // Quality 100 is the highest JPEG setting. A false result is turned into
                        // an exception so the catch block skips the share.
                        if (!bmap.compress(Bitmap.CompressFormat.JPEG,100,outstream)) {
                            throw new IOException("JPEG not written");
                        }
                    }
                }
                catch (Exception e){
                    System.err.println(e.toString());
                    // Without a written image there is nothing to share.
                    return;
                }
                // The media store URI is passed as EXTRA_STREAM, so the receiving app reads the
                // image through the content resolver.
                i.putExtra(Intent.EXTRA_STREAM,uri);
                // The chooser asks for a target app on every share instead of using a saved
                // default.
                startActivity(Intent.createChooser(i,"Share Image"));
            }
        });

    }

    public void imageshare(View view) {


    }

    public void checkStoragePermission(){
        // Runtime permission checks apply only from API 23. Below that, the permission is settled
        // at install. The 2 is the request code passed to requestPermissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        }
    }
}
