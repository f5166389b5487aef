/*
 * Robolectric tests of watchPreconditions. setUp sets permission, location and service
 * availability; watch collects the flow under a Scope tied to job and unboxes each emitted Outcome
 * into a Boolean or the failure's cause, so each test can compare what was emitted.
 */
package e4;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.common.GoogleApiAvailability;
import concurrent.Scope;
import e5.Job;
import g4.LocationException;
import g4.LocationOptions;
import i4.Outcome;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationControllerTest {
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
    private final Job job = new Job();

    private void setUp(boolean permission, boolean locationOn, boolean serviceAvailable) {
        if (permission) {
            shadowOf(activity.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        }
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(locationOn);
        // A static flag, reset in tearDown so that later tests start without the service.
        GoogleApiAvailability.available = serviceAvailable;
    }

    /** What the watch flow emits, each unboxed: a Boolean, or the cause of a failure. */
    private List<Object> watch(boolean allowFallback, RuntimeException thrownFirst) {
        List<Object> emitted = new ArrayList<>();
        new LocationController().watchPreconditions(activity, new LocationOptions(allowFallback)).collect((value, completion) -> {
            Object b = ((Outcome) value).value;
            // exceptionOf gives null for a plain value, so Booleans pass through unchanged.
            emitted.add(Outcome.exceptionOf(b) != null ? Outcome.exceptionOf(b) : b);
            // Throws from the collector on the first value only, to see how the flow treats a
            // collector failure.
            if (thrownFirst != null && emitted.size() == 1) {
                throw thrownFirst;
            }
            return null;
        }, new Scope(job));
        return emitted;
    }

    private Object watch(boolean allowFallback) {
        List<Object> emitted = watch(allowFallback, null);
        // The single-value tests expect exactly one emission.
        assertEquals(1, emitted.size());
        return emitted.get(0);
    }

    @After
    public void tearDown() {
        GoogleApiAvailability.available = false;
    }

    @Test
    public void allPreconditionsMetEmitsFalse() {
        setUp(true, true, true);
        assertEquals(false, watch(false));
    }

    @Test
    public void missingGoogleServiceFallsBackOnlyWhenAllowed() {
        setUp(true, true, false);
        // Without the service, allowFallback turns the failure into true.
        assertEquals(true, watch(true));
        assertTrue(watch(false) instanceof IllegalStateException);
    }

    @Test
    public void missingPermissionOrLocationOffFailsEvenWithFallback() {
        setUp(false, true, false);
        // A missing permission fails with LocationException even though fallback is allowed, and
        // so does location switched off below.
        assertTrue(watch(true) instanceof LocationException);
        setUp(true, false, false);
        assertTrue(watch(true) instanceof LocationException);
    }

    @Test
    public void errorWhileEmittingIsEmittedAsFailureOnlyWhileJobIsActive() {
        setUp(true, true, true);
        RuntimeException broken = new RuntimeException("collector broke");
        // While job is active, the collector's own exception comes back as a second, failed
        // emission.
        assertEquals(List.of(false, broken), watch(false, broken));
        job.cancel();
        // After cancel, the failure is neither emitted nor thrown out of collect.
        assertEquals(List.of(false), watch(false, broken));
        // A CancellationException from the collector escapes collect instead.
        assertThrows(CancellationException.class, () -> watch(false, new CancellationException()));
    }
}
