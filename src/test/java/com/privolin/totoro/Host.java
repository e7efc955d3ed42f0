package com.privolin.totoro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.privolin.totoro.player.SoundPlayerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Does the system's part for the app under test. */
class Host {
    /** Hands the real SoundPlayerService's binder to bindService, as the system would. */
    static SoundPlayerService registerPlayerService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SoundPlayerService.class);
        SoundPlayerService service = Robolectric.buildService(SoundPlayerService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SoundPlayerService.class), service.onBind(intent));
        return service;
    }

    /** Runs what is queued: the main looper, the service's own thread, then the replies on main. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
