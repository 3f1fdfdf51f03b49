package com.google.android.gms.cast;

/**
 * Defers the call with the captured notification settings until this runnable runs.
 */
final class zzy implements Runnable {
    private CastRemoteDisplayLocalService zzepo;
    private CastRemoteDisplayLocalService.NotificationSettings zzepr;

    zzy(CastRemoteDisplayLocalService service, CastRemoteDisplayLocalService.NotificationSettings settings) {
        this.zzepo = service;
        this.zzepr = settings;
    }

    @Override
    public final void run() {
        CastRemoteDisplayLocalService.access$10500(this.zzepo, this.zzepr);
    }
}
