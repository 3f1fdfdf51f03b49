package com.torrezo;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.List;

/**
 * Geocoder without a geocoding service, as on a device offline: the lookup fails at once. Under
 * Robolectric the real lookup only fails after a long wait, on every store-data screen opened.
 */
@Implements(Geocoder.class)
public class OfflineGeocoderShadow {

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        throw new IOException("Service not Available");
    }
}
