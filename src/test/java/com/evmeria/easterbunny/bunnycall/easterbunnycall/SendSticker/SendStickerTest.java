/*
 * Tests the sticker flow from the home screen under Robolectric: the ten-thumbnail grid and its
 * banner, picking a thumbnail, sharing the sticker as a JPEG through the media store, and back
 * handling with and without a received ad. Images are compared by their top-left pixel against the
 * drawable named for each position. A content provider registered under the media store authority
 * takes the shared image, so the written bytes can be read back.
 */
package com.evmeria.easterbunny.bunnycall.easterbunnycall.SendSticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.applovin.adview.AppLovinAdView;
import com.evmeria.easterbunny.bunnycall.easterbunnycall.FirstActivity;
import com.evmeria.easterbunny.bunnycall.easterbunnycall.Launcher;
import com.evmeria.easterbunny.bunnycall.easterbunnycall.R;
import com.evmeria.easterbunny.bunnycall.easterbunnycall.Util.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.time.Duration;
import java.util.function.Supplier;

import de.hdodenhof.circleimageview.CircleImageView;

@RunWith(RobolectricTestRunner.class)
public class SendStickerTest {
    /**
     * Index i names the drawables for grid position i, so position 4 maps to thumb_five and
     * sticker_five.
     */
    private static final String[] NUMBERS =
            {"one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten"};

    /**
     * The host's media store: each inserted image is a file of its own. As before Android 10, it
     * refuses a writer that lacks the storage permission.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Last id handed out: ids start at 1 and each insert takes the next one, so every image
         * gets its own file.
         */
        private int count;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Throws SecurityException when the permission is missing, before the count moves, so
            // a refused insert uses up no id.
            getContext().enforceCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "media");
            return ContentUris.withAppendedId(uri, ++count);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The file is named by the uri's last segment, which is the id that insert appended,
            // so id 1 reads and writes media-1 in the cache directory.
            File file = new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment());
            // parseMode turns strings such as "r" or "w" into open flags; opening for reading a
            // file that nothing wrote throws FileNotFoundException.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens the grid from the home screen's sticker button. */
    private static SendActivity grid() {
        Activity home = Launcher.launch();
        home.findViewById(R.id.stickerbtn).performClick();
        return Launcher.open(home, SendActivity.class);
    }

    private static RecyclerView.ViewHolder row(SendActivity grid, int position) {
        RecyclerView list = grid.findViewById(R.id.exercise_recycleview);
        // A RecyclerView binds holders only for rows on screen, so it must scroll there and idle
        // the looper to lay out before findViewHolderForAdapterPosition can return a holder for a
        // lower row.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Taps the thumbnail at position and opens the sticker screen that it starts. */
    private static ShareActivity pick(SendActivity grid, int position) {
        row(grid, position).itemView.performClick();
        return Launcher.open(grid, ShareActivity.class);
    }

    /** The user has let the app write to storage before. */
    private static void grantStorage() {
        // Granting on the application makes the provider's enforce call pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static int colour(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
    }

    private static int colour(Activity activity, String drawable) {
        // Looks the drawable up by name, so every thumb_ and sticker_ name built from NUMBERS must
        // exist among the app's resources.
        int id = activity.getResources().getIdentifier(drawable, "drawable", activity.getPackageName());
        return BitmapFactory.decodeResource(activity.getResources(), id).getPixel(0, 0);
    }

    @Test
    public void gridShowsTenThumbnailsInThreeColumnsAboveTheBanner() {
        SendActivity grid = grid();
        RecyclerView list = grid.findViewById(R.id.exercise_recycleview);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        for (int position = 0; position < 10; position++) {
            CircleImageView thumb = (CircleImageView) row(grid, position).itemView;
            assertEquals(colour(grid, "thumb_" + NUMBERS[position]), colour(thumb.getDrawable()));
        }
        LinearLayout banner = grid.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AppLovinAdView);
    }

    @Test
    public void pickingThumbnailShowsItsStickerAndAsksForStorage() {
        ShareActivity share = pick(grid(), 4);
        // The picked position is saved under key_position; getIntFrompref returns 0 for a missing
        // key, which is why position 4 rather than 0 is picked.
        assertEquals(4, new utils(share).getIntFrompref("key_position"));
        assertEquals(colour(share, "sticker_five"), colour(share.stickerthumb.getDrawable()));
        // Opening the sticker screen must ask for storage, which the provider needs before it
        // accepts an insert.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(share).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void shareWritesStickerAsJpegAndOffersIt() throws Exception {
        // Registers the provider under MediaStore.AUTHORITY so the app's image insert lands in it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        grantStorage();
        ShareActivity share = pick(grid(), 1);
        share.sharebtn.performClick();

        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The title sits on the chooser, while the ACTION_SEND intent is wrapped inside it as
        // EXTRA_INTENT and is checked separately.
        assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The provider answers an insert with the given uri plus an id, so the uri must start with
        // the external images table.
        assertTrue(uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

        try (InputStream in = share.getContentResolver().openInputStream(uri)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap jpeg = BitmapFactory.decodeStream(in, null, options);
            assertEquals("image/jpeg", options.outMimeType);
            assertEquals(share.stickerthumb.getWidth(), jpeg.getWidth());
        }
    }

    @Test
    public void shareOffersNothingWhenStorageIsDenied() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShareActivity share = pick(grid(), 1);
        // Without grantStorage the permission stays denied; popping the recorded request keeps it
        // from being mistaken for a chooser below.
        shadowOf(share).getNextStartedActivity(); // the permission request, which the user denies
        share.sharebtn.performClick();
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    /**
     * Checks both back paths on a fresh screen each time: with no ad received yet, back starts
     * home at once; after a second of looper time the ad has arrived, so back shows it and home
     * starts only after it is dismissed and the looper has run the dismissal.
     */
    private static void assertBackOpensHome(Supplier<Activity> open) {
        Activity screen = open.get();
        screen.onBackPressed();
        assertEquals(FirstActivity.class.getName(), Launcher.startedClass(screen));

        screen = open.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.onBackPressed();
        assertNull(shadowOf(screen).getNextStartedActivity());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FirstActivity.class.getName(), Launcher.startedClass(screen));
    }

    @Test
    public void backFromGridOrStickerOpensHomeAtOnceOrAfterTheAd() {
        // With storage already granted the sticker screen records no permission request, so
        // startedClass sees only the home intent after back.
        grantStorage();
        assertBackOpensHome(SendStickerTest::grid);
        assertBackOpensHome(() -> pick(grid(), 0));
    }
}
