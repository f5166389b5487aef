/*
 * Decides whether a location watch can start. checkWatchPreconditions returns its verdict as a
 * value, either a Failure or NoValue, instead of throwing. watchPreconditions exposes the verdict
 * as a flow whose collection runs a FlowBlock built from this controller, the activity and the
 * options.
 */
package e4

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.common.GoogleApiAvailability

import g4.LocationException
import g4.LocationOptions

import i4.Failure

class LocationController {
    /**
     * Success, or a failure caused by a LocationException (no permission, location off) or, when
     * only the Google location service is missing, another exception. The watch passes false.
     */
    fun checkWatchPreconditions(activity: AppCompatActivity, options: LocationOptions, singleRequest: Boolean, completion: continuations.ContinuationHandle?): Any {
        // Either fine or coarse location is enough.
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        // Checks run in order and the first one that fails decides. For example, with permission
        // granted but location off, the result is the LocationException 'Location services are
        // off', even if the Google service is missing too.
        return when {
            !granted -> Failure(LocationException("Location permission denied"))
            !(activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isLocationEnabled ->
                Failure(LocationException("Location services are off"))
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) != GoogleApiAvailability.SUCCESS ->
                Failure(IllegalStateException("The Google location service is unavailable"))
            else -> core.NoValue
        }
    }

    /** Emits once whether a watch can start: false, true when it runs on the fallback, or a failure. */
    fun watchPreconditions(activity: AppCompatActivity, options: LocationOptions): h5.Flow =
        h5.BlockFlow(a4.FlowBlock(this, activity, options, null, 2))
}
