/*
 * Runnable that calls CastRemoteDisplayLocalService.applyNotificationSettings with the service and
 * settings it captured, so that call can be handed off and run later.
 */
package com.google.android.gms.cast;

final class zzy implements Runnable {
    private CastRemoteDisplayLocalService service;
    private CastRemoteDisplayLocalService.NotificationSettings settings;

    zzy(CastRemoteDisplayLocalService service, CastRemoteDisplayLocalService.NotificationSettings settings) {
        this.service = service;
        this.settings = settings;
    }

    @Override
    public final void run() {
        CastRemoteDisplayLocalService.applyNotificationSettings(this.service, this.settings);
    }
}
