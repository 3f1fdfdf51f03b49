package com.google.android.gms.cast;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion handler for stopping the remote display. Success and failure both end in the same
 * final call.
 */
final class zzaa implements OnCompleteListener<Void> {
    private CastRemoteDisplayLocalService zzepo;

    zzaa(CastRemoteDisplayLocalService service) {
        this.zzepo = service;
    }

    @Override
    public final void onComplete(@NonNull Task<Void> task) {
        if (!task.isSuccessful()) {
            this.zzepo.zzdv("Unable to stop the remote display, result unsuccessful");
            // Error 2202 is reported only while the callbacks reference still holds an object.
            if (this.zzepo.zzepa.get() != null) {
                ((CastRemoteDisplayLocalService.Callbacks) this.zzepo.zzepa.get()).onRemoteDisplaySessionError(new Status(2202));
            }
        } else {
            this.zzepo.zzdv("remote display stopped");
        }
        CastRemoteDisplayLocalService.access$11400(this.zzepo, null);
    }
}
