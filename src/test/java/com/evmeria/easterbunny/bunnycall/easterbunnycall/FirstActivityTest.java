package com.evmeria.easterbunny.bunnycall.easterbunnycall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evmeria.easterbunny.bunnycall.easterbunnycall.BunnyAudioCall.AudioActivityBunny;
import com.evmeria.easterbunny.bunnycall.easterbunnycall.SendSticker.SendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void launcherOpensHomeWhoseButtonsOpenCallAndStickers() {
        Activity home = Launcher.launch();
        assertEquals(FirstActivity.class, home.getClass());

        home.findViewById(R.id.callbtn).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(AudioActivityBunny.class.getName(), call.getComponent().getClassName());

        home.findViewById(R.id.stickerbtn).performClick();
        Intent stickers = shadowOf(home).getNextStartedActivity();
        assertEquals(SendActivity.class.getName(), stickers.getComponent().getClassName());
    }
}
