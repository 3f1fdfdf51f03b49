// Stand-in for play-services-cast's CastRemoteDisplayLocalService: that library is not served, and
// this project does not rebuild the cast engine. It has no remote display, so stopping always
// succeeds; stopService() and updateNotificationSettings() run through zzaa and zzy.
package com.google.android.gms.cast;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.ref.WeakReference;

public class CastRemoteDisplayLocalService extends Service {

    public interface Callbacks {
        void onRemoteDisplaySessionError(Status status);
    }

    // The stand-in shows no notification, so the settings carry nothing.
    public static class NotificationSettings {
    }

    WeakReference<Callbacks> callbacks = new WeakReference<Callbacks>(null);
    private Task<Void> stopTask;
    private NotificationSettings notificationSettings;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void stopService() {
        stopTask = stopRemoteDisplay();
        stopTask.addOnCompleteListener(new zzaa(this));
    }

    // The task that stops the remote display; there is none, so it has already succeeded.
    Task<Void> stopRemoteDisplay() {
        return Tasks.forResult(null);
    }

    // The settings are applied later, on the main thread.
    public void updateNotificationSettings(NotificationSettings settings) {
        new Handler(Looper.getMainLooper()).post(new zzy(this, settings));
    }

    void log(String message) {
        Log.d("CastRemoteDisplayLocalService", message);
    }

    // Called by zzaa when the stop has finished: clears the pending stop and ends the service.
    static void onStopFinished(CastRemoteDisplayLocalService service, Task<Void> task) {
        service.stopTask = task;
        service.stopSelf();
    }

    // Called by zzy.
    static void applyNotificationSettings(CastRemoteDisplayLocalService service, NotificationSettings settings) {
        service.notificationSettings = settings;
        service.log("notification settings updated");
    }
}
