/*
 * Checks two behaviours of the cast remote display service under Robolectric. A failed stop
 * reports status 2202 to the callbacks and logs a failure line, while a successful stop only logs.
 * A notification-settings update is logged only after the main looper runs. A helper builds each
 * service with a canned stop task.
 */
package com.google.android.gms.cast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CastRemoteDisplayLocalServiceTest {
    private final List<Status> errors = new ArrayList<Status>();
    /**
     * The test holds this listener in a final field, so the WeakReference the service keeps stays
     * reachable for the whole test.
     */
    private final CastRemoteDisplayLocalService.Callbacks callbacks = new CastRemoteDisplayLocalService.Callbacks() {
        @Override
        public void onRemoteDisplaySessionError(Status status) {
            errors.add(status);
        }
    };

    private CastRemoteDisplayLocalService service(final Task<Void> stop) {
        CastRemoteDisplayLocalService service = new CastRemoteDisplayLocalService() {
            @Override
            Task<Void> stopRemoteDisplay() {
                return stop;
            }
        };
        service.callbacks = new WeakReference<CastRemoteDisplayLocalService.Callbacks>(callbacks);
        return service;
    }

    private boolean logged(String message) {
        // Searches Robolectric's captured log for an exact message under the service's tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CastRemoteDisplayLocalService")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void stopReportsError2202OnlyWhenItFails() {
        service(Tasks.<Void>forException(new Exception("no display"))).stopService();
        // Idling runs the pending main-looper work before the checks.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, errors.size());
        assertEquals(2202, errors.get(0).getStatusCode());
        assertTrue(logged("Unable to stop the remote display, result unsuccessful"));

        // The errors list is shared by both services, so a size still at 1 shows that the
        // successful stop added nothing.
        service(Tasks.<Void>forResult(null)).stopService();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, errors.size());
        assertTrue(logged("remote display stopped"));
    }

    @Test
    public void notificationUpdateIsDeferred() {
        service(null).updateNotificationSettings(new CastRemoteDisplayLocalService.NotificationSettings());
        // Checked before idling, to prove that the update was posted rather than run at once.
        assertEquals(false, logged("notification settings updated"));
        shadowOf(getMainLooper()).idle();
        assertTrue(logged("notification settings updated"));
    }
}
