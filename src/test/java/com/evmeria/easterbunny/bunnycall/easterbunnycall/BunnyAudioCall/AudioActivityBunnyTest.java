/*
 * Drives the call screen under Robolectric, opened from the home button as a user would, and
 * checks clip playback, the elapsed-time label, end-call and back handling, and the timer format.
 * Ad behaviour depends on looper time: before a second has passed no ad has been received, so
 * ending or going back moves on at once; after waitForAd an ad dialog shows first, and the next
 * screen starts only when it is dismissed. The tests read the activity's fields mp, endcall,
 * timetext and myDialog directly.
 */
package com.evmeria.easterbunny.bunnycall.easterbunnycall.BunnyAudioCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.evmeria.easterbunny.bunnycall.easterbunnycall.FirstActivity;
import com.evmeria.easterbunny.bunnycall.easterbunnycall.Launcher;
import com.evmeria.easterbunny.bunnycall.easterbunnycall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AudioActivityBunnyTest {

    @Before
    public void tellHostOfClip() {
        // Robolectric's shadow player needs each data source's length: every source here is a 3000
        // ms clip with no preparation delay, so playback can start and its position can advance.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(3000, 0));
    }

    /** Opens the call from the home screen's call button. */
    private AudioActivityBunny call() {
        Activity home = Launcher.launch();
        home.findViewById(R.id.callbtn).performClick();
        // open asserts that the home screen's last started intent names AudioActivityBunny, then
        // builds and sets up that activity with the same intent.
        return Launcher.open(home, AudioActivityBunny.class);
    }

    /** Lets the ad stand-in answer its request, as a network would a moment later. */
    private static void waitForAd() {
        // The ad service posts its answer 1000 ms after the request on the main looper, so
        // advancing the clock one second runs that callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void callPlaysClipZoomsInAndShowsElapsedTime() {
        AudioActivityBunny call = call();
        assertTrue(call.mp.isPlaying());
        assertNotNull(call.endcall.getAnimation());
        assertSame(call.endcall.getAnimation(), call.timetext.getAnimation());

        // The zoom-in runs its frames during setup, so the clip has already played a little.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500 - call.mp.getCurrentPosition()));
        // 2500 ms of playback falls inside the 2000 to 2999 ms range that milliSecondsToTimer
        // shows as 0:02.
        assertEquals("0:02", call.timetext.getText().toString());
    }

    @Test
    public void endCallStopsClipAndOpensHomeAtOnceOrAfterTheAd() {
        AudioActivityBunny call = call();
        call.endcall.performClick();
        assertEquals(State.STOPPED, shadowOf(call.mp).getState());
        // First call: no ad has arrived yet, so ending the call starts home at once.
        assertEquals(FirstActivity.class.getName(), Launcher.startedClass(call));
        assertTrue(call.isFinishing());

        call = call();
        waitForAd();
        call.endcall.performClick();
        assertEquals(State.STOPPED, shadowOf(call.mp).getState());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // With an ad received, home waits for the ad dialog to close; idling after dismiss lets
        // the dismissal reach adHidden, which then starts home.
        assertNull(shadowOf(call).getNextStartedActivity());
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FirstActivity.class.getName(), Launcher.startedClass(call));
        assertTrue(call.isFinishing());
    }

    @Test
    public void closedCallReleasesPlayerAndStopsTicker() {
        ActivityController<AudioActivityBunny> controller = Robolectric.buildActivity(AudioActivityBunny.class).setup();
        AudioActivityBunny call = controller.get();
        call.endcall.performClick();
        controller.pause().stop().destroy();
        // The shadow player reaches END only when released, so destroying the activity has to
        // release it.
        assertEquals(State.END, shadowOf(call.mp).getState());
        waitForAd();
        // ZERO means nothing is left queued on the main looper, so no timer update keeps
        // rescheduling itself after the call closed.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void backStopsClipAndOpensExitDialogWithoutAd() {
        AudioActivityBunny call = call();
        call.onBackPressed();
        assertEquals(State.STOPPED, shadowOf(call.mp).getState());
        Dialog exit = ShadowDialog.getLatestDialog();
        // Without a received ad, back shows the activity's own exit dialog and no ad.
        assertSame(call.myDialog, exit);
        assertTrue(exit.isShowing());

        exit.findViewById(R.id.btnrate).performClick();
        Intent rate = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + call.getPackageName(), rate.getDataString());

        exit.findViewById(R.id.btnexitNo).performClick();
        assertFalse(exit.isShowing());
        assertFalse(call.isFinishing());

        call.onBackPressed();
        exit.findViewById(R.id.btnexit).performClick();
        Intent home = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        // Exit sends the user to the device home screen, not to FirstActivity.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(call.isFinishing());
        assertFalse(exit.isShowing());
    }

    @Test
    public void backShowsTheAdOnceLoaded() {
        AudioActivityBunny call = call();
        waitForAd();
        call.onBackPressed();
        assertEquals(State.STOPPED, shadowOf(call.mp).getState());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotSame(call.myDialog, ad);
        assertTrue(ad.isShowing());
    }

    @Test
    public void timerPadsSecondsNotMinutesAndShowsHoursOnlyFromOneHour() {
        AudioActivityBunny call = new AudioActivityBunny();
        assertEquals("0:00", call.milliSecondsToTimer(0));
        assertEquals("0:09", call.milliSecondsToTimer(9_999));
        assertEquals("1:05", call.milliSecondsToTimer(65_000));
        assertEquals("10:00", call.milliSecondsToTimer(600_000));
        assertEquals("59:59", call.milliSecondsToTimer(3_599_999));
        // Seconds are always two digits, minutes never padded, and an hour field appears only from
        // 3,600,000 ms; for example 3,725,000 ms is 1 h 2 min 5 s and reads 1:2:05.
        assertEquals("1:0:00", call.milliSecondsToTimer(3_600_000));
        assertEquals("1:2:05", call.milliSecondsToTimer(3_725_000));
    }
}
