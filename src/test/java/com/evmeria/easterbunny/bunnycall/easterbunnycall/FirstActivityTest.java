/*
 * Starts the app as the launcher would and checks that the manifest's launch activity is the home
 * screen and that each of its two buttons asks for the right screen.
 */
package com.evmeria.easterbunny.bunnycall.easterbunnycall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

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
        // startedClass pops the recorded intent off the queue, so the next check sees only the
        // sticker button's request.
        assertEquals(AudioActivityBunny.class.getName(), Launcher.startedClass(home));

        home.findViewById(R.id.stickerbtn).performClick();
        assertEquals(SendActivity.class.getName(), Launcher.startedClass(home));
    }
}
