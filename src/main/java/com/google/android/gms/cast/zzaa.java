/*
 * Listens for the task that stops a remote display on a CastRemoteDisplayLocalService. On failure
 * it logs and sends Status 2202 to the callback, if one is set; on success it only logs.
 */
package com.google.android.gms.cast;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class zzaa implements OnCompleteListener<Void> {
    private CastRemoteDisplayLocalService service;

    zzaa(CastRemoteDisplayLocalService service) {
        this.service = service;
    }

    @Override
    public final void onComplete(@NonNull Task<Void> task) {
        if (!task.isSuccessful()) {
            this.service.log("Unable to stop the remote display, result unsuccessful");
            if (this.service.callbacks.get() != null) {
                this.service.callbacks.get().onRemoteDisplaySessionError(new Status(2202));
            }
        } else {
            this.service.log("remote display stopped");
        }
        // Runs after either outcome, so the service's stop handling always finishes with a null
        // argument.
        CastRemoteDisplayLocalService.onStopFinished(this.service, null);
    }
}
