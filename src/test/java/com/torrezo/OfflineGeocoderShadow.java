package com.torrezo;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Geocoder without a geocoding service, as on a device offline: the lookup fails at once. Under
 * Robolectric the real lookup only fails after a long wait, on every store-data screen opened.
 */
@Implements(Geocoder.class)
public class OfflineGeocoderShadow {
    /** The threads the lookups ran on: one on the main thread would freeze the screen while a real service answers. */
    public static final List<Thread> threads = new CopyOnWriteArrayList<>();

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        threads.add(Thread.currentThread());
        throw new IOException("Service not Available");
    }
}
