/*
 * Taps sounds in MainActivity's translator grid and checks each item's play Status and background,
 * the error toast, and the network check before the more-apps list. Host.settle runs after setup
 * and after each tap, so the message to the service, the service's thread and its reply all finish
 * before an assertion.
 */
package com.privolin.totoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;

import com.privolin.totoro.player.SoundPlayerService.Status;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TranslationFragmentTest {

    private ActivityController<MainActivity> controller;
    private GridView grid;

    @Before
    public void setUp() {
        Host.registerPlayerService();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Host.settle();
        grid = controller.get().findViewById(R.id.translation_gridview);
    }

    private void tap(int position) {
        // performItemClick with the child view runs the grid's item listener as a real tap would.
        grid.performItemClick(grid.getChildAt(position), position, position);
        Host.settle();
    }

    private int background(int position) {
        // Reads which drawable resource the item's background was created from.
        return shadowOf(grid.getChildAt(position).getBackground()).getCreatedFromResId();
    }

    @Test
    public void tappedSoundPlaysThenCompletes() {
        // A 500 ms length lets the sound play and then reach its end when the clock idles for 600
        // ms.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        tap(2);
        assertEquals(Status.PLAYING, ((SoundAdapter) grid.getAdapter()).getItem(2).getStatus());
        for (int i = 0; i < grid.getChildCount(); i++) {
            // While one item plays, only it has the checked background and every other item the up
            // one.
            assertEquals(i == 2 ? R.drawable.translator_item_checked : R.drawable.translator_item_up, background(i));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Host.settle();
        assertEquals(Status.COMPLETED, ((SoundAdapter) grid.getAdapter()).getItem(2).getStatus());
        assertEquals(R.drawable.translator_item_up, background(2));
    }

    @Test
    public void unplayableSoundShowsError() {
        // No media info is given in this test; tapping item 0 ends in ERROR and a play_error
        // toast.
        tap(0);
        assertEquals(Status.ERROR, ((SoundAdapter) grid.getAdapter()).getItem(0).getStatus());
        assertEquals(controller.get().getString(R.string.play_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void destroyingTheFragmentResetsEveryStatus() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        tap(1);
        // Runs the lifecycle down to destroy after item 1 starts; a new adapter then reports IDLE
        // for every item.
        controller.pause().stop().destroy();
        SoundAdapter adapter = new SoundAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            assertEquals(Status.IDLE, adapter.getItem(i).getStatus());
        }
    }

    @Test
    public void onlyTheMatchingSoundTakesTheStatus() {
        SoundAdapter adapter = new SoundAdapter();
        // Setting item 5 also clears item 3, so only item 5 holds a status afterwards.
        adapter.setPlayStatus(adapter.getItem(3).getAudioId(), Status.PLAYING);
        adapter.setPlayStatus(adapter.getItem(5).getAudioId(), Status.PAUSED);
        for (int i = 0; i < adapter.getCount(); i++) {
            assertEquals(i == 5 ? Status.PAUSED : Status.IDLE, adapter.getItem(i).getStatus());
        }
    }

    @Test
    public void moreAppsNeedsTheNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        // With the default active network, the button inits the SDK and shows its list, and each
        // SDK call logs its name under the AppUnionSDK tag.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.settle();
        controller.get().findViewById(R.id.translation_more_app).performClick();
        assertTrue(logged("initSdk"));
        assertTrue(logged("showAppList"));

        ShadowLog.clear();
        // With no active network, the broadcast leaves the button showing a toast and calling
        // nothing in the SDK.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.settle();
        controller.get().findViewById(R.id.translation_more_app).performClick();
        assertEquals("网络连接失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("AppUnionSDK").isEmpty());
    }

    private static boolean logged(String call) {
        return ShadowLog.getLogsForTag("AppUnionSDK").stream().anyMatch(l -> l.msg.equals(call));
    }
}
