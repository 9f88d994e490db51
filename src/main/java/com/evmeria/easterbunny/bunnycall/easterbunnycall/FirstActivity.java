/*
 * The home screen: onCreate points both buttons at the activity's own click handler, and onClick
 * compares the clicked view's id to start either the call screen or the sticker grid.
 */
package com.evmeria.easterbunny.bunnycall.easterbunnycall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evmeria.easterbunny.bunnycall.easterbunnycall.BunnyAudioCall.AudioActivityBunny;
import com.evmeria.easterbunny.bunnycall.easterbunnycall.SendSticker.SendActivity;

/**
 * The home screen: one button opens the mock call, the other the sticker grid.
 */
public class FirstActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        // Both buttons share this one listener, so onClick must tell them apart by id;
        // findViewById returns null if an id is missing from activity_first, and this call would
        // then throw.
        findViewById(R.id.callbtn).setOnClickListener(this);
        findViewById(R.id.stickerbtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any other view id matches neither branch and starts nothing.
        if (view.getId() == R.id.callbtn) {
            startActivity(new Intent(FirstActivity.this, AudioActivityBunny.class));
        } else if (view.getId() == R.id.stickerbtn) {
            startActivity(new Intent(FirstActivity.this, SendActivity.class));
        }
    }
}
