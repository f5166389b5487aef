// Stand-in for Google Play services' GoogleApiAvailability, not served here: the service is
// unavailable unless a test sets available.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static boolean available;

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the context here; Play services checks the device's installed Play services package.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        return available ? SUCCESS : SERVICE_MISSING;
    }
}
