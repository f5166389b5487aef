package e4;

import a4.CameraFlowContinuation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.GoogleApiAvailability;

import continuations.ContinuationHandle;

import core.NoValue;

import g4.LocationException;
import g4.LocationOptions;

import h5.e_2;
import h5.g_2;

import n5.b_2;

public final class LocationController {
    /**
     * Success when a location can be had; else a failure whose cause is a LocationException when
     * the permission is missing or location is off, or another exception when only the Google
     * location service is missing. singleRequest is false for a watch, the only caller here.
     */
    public Object checkWatchPreconditions(AppCompatActivity activity, LocationOptions options, boolean singleRequest,
            ContinuationHandle completion) {
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return b_2.h(new LocationException("Location permission denied"));
        }
        if (!((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).isLocationEnabled()) {
            return b_2.h(new LocationException("Location services are off"));
        }
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) != GoogleApiAvailability.SUCCESS) {
            return b_2.h(new IllegalStateException("The Google location service is unavailable"));
        }
        return NoValue.INSTANCE;
    }

    /** Emits once whether a watch can start: false, true when it runs on the fallback, or a failure. */
    public e_2 watchPreconditions(AppCompatActivity activity, LocationOptions options) {
        return new g_2(new CameraFlowContinuation(this, activity, options, null, 2));
    }
}
