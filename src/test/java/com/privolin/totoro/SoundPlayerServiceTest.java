/*
 * Talks to SoundPlayerService through Messenger messages as a bound client would, then checks the
 * status reports each client gets back. Every command carries R.raw.lonely in arg1, and send runs
 * Host.settle, so the service's thread and the replies on the main looper finish before the next
 * step. The other test checks that destroying the service ends the thread it started.
 */
package com.privolin.totoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.privolin.totoro.player.SoundPlayerService;
import com.privolin.totoro.player.SoundPlayerService.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerServiceTest {

    private Messenger server;

    private Messenger client(List<Status> reports) {
        // Each reply must be a status report naming the sound that was sent; its Status is
        // recorded in order of arrival.
        return new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                assertEquals(SoundPlayerService.MSG_CB_STATUS_REPORT, msg.what);
                assertEquals(R.raw.lonely, msg.arg1);
                reports.add((Status) msg.obj);
            }
        });
    }

    private void send(int what, Messenger replyTo) throws RemoteException {
        Message msg = Message.obtain(null, what, R.raw.lonely, 0);
        msg.replyTo = replyTo;
        server.send(msg);
        Host.settle();
    }

    @Test
    public void everyRegisteredClientHearsEachCommand() throws RemoteException {
        // ShadowMediaPlayer plays a source only once it has media info for it; this gives every
        // source a length of 5000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        server = new Messenger(Host.registerPlayerService().onBind(new Intent()));
        List<Status> first = new ArrayList<>();
        List<Status> second = new ArrayList<>();
        Messenger a = client(first);
        Messenger b = client(second);

        send(SoundPlayerService.MSG_PLAY_SOUND, null);
        // With no client registered, playing sends no report.
        assertEquals(List.of(), first);

        send(SoundPlayerService.MSG_REGISTER_CLIENT, a);
        send(SoundPlayerService.MSG_REGISTER_CLIENT, b);
        send(SoundPlayerService.MSG_PLAY_SOUND, null);
        send(SoundPlayerService.MSG_PAUSE_SOUND, null);
        // A second pause still reports PAUSED, so each command gets a report, not only a change of
        // state.
        send(SoundPlayerService.MSG_PAUSE_SOUND, null);
        send(SoundPlayerService.MSG_RESUME_SOUND, null);
        send(SoundPlayerService.MSG_UNREGISTER_CLIENT, b);
        // After b unregisters, only a hears this pause.
        send(SoundPlayerService.MSG_PAUSE_SOUND, null);

        assertEquals(List.of(Status.PLAYING, Status.PAUSED, Status.PAUSED, Status.PLAYING, Status.PAUSED), first);
        assertEquals(List.of(Status.PLAYING, Status.PAUSED, Status.PAUSED, Status.PLAYING), second);
    }

    @Test
    public void destroyEndsTheServiceThread() throws InterruptedException {
        List<Looper> before = new ArrayList<>(ShadowLooper.getAllLoopers());
        ServiceController<SoundPlayerService> controller = Robolectric.buildService(SoundPlayerService.class).create();
        Thread thread = null;
        // The service's thread is the looper that appeared while the service was created.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (!before.contains(looper)) {
                thread = looper.getThread();
            }
        }
        controller.destroy();
        // Waits up to five seconds for the thread to end after destroy.
        thread.join(5000);
        assertFalse(thread.isAlive());
    }
}
