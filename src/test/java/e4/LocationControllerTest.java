package e4;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.GoogleApiAvailability;

import concurrent.Scope;

import e5.o0_2;

import flow.Collector;

import g4.LocationException;
import g4.LocationOptions;

import i4.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationControllerTest {
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
    private final o0_2 job = new o0_2();
    private final List<Object> emitted = new ArrayList<>();

    private void setUp(boolean permission, boolean locationOn, boolean serviceAvailable) {
        if (permission) {
            shadowOf(activity.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        }
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(locationOn);
        GoogleApiAvailability.available = serviceAvailable;
    }

    /** What the watch flow emits, unboxed: a Boolean, or the cause of a failure. */
    private Object watch(boolean allowFallback, Collector collector) {
        emitted.clear();
        new LocationController().watchPreconditions(activity, new LocationOptions(allowFallback)).b(collector, new Scope(job));
        assertEquals(1, emitted.size());
        Object value = ((e_2) emitted.get(0)).b;
        return e_2.a(value) != null ? e_2.a(value) : value;
    }

    private Object watch(boolean allowFallback) {
        return watch(allowFallback, (value, completion) -> emitted.add(value));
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
        assertEquals(true, watch(true));
        assertTrue(watch(false) instanceof IllegalStateException);
    }

    @Test
    public void missingPermissionOrLocationOffFailsEvenWithFallback() {
        setUp(false, true, false);
        assertTrue(watch(true) instanceof LocationException);
        setUp(true, false, false);
        assertTrue(watch(true) instanceof LocationException);
    }

    @Test
    public void errorWhileEmittingIsEmittedAsFailureOnlyWhileJobIsActive() {
        setUp(true, true, true);
        RuntimeException broken = new RuntimeException("collector broke");
        Collector failsFirst = (value, completion) -> {
            if (emitted.add(value) && emitted.size() == 1) {
                throw broken;
            }
            return null;
        };
        emitted.clear();
        new LocationController().watchPreconditions(activity, new LocationOptions(false)).b(failsFirst, new Scope(job));
        assertEquals(broken, e_2.a(((e_2) emitted.get(1)).b));
        job.cancel();
        emitted.clear();
        new LocationController().watchPreconditions(activity, new LocationOptions(false)).b(failsFirst, new Scope(job));
        assertEquals(1, emitted.size());
        try {
            watch(false, (value, completion) -> {
                throw new CancellationException();
            });
            throw new AssertionError("the cancellation was swallowed");
        } catch (CancellationException expected) {
        }
    }
}
