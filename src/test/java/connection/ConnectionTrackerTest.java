/*
 * Robolectric tests of ConnectionTracker's bind and unbind rules, plus display and theme defaults
 * read from the test application.
 */
package connection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.util.DisplayMetrics;
import java.util.ArrayList;
import java.util.List;
import layout.DisplayConfig;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import services.TrackedConnection;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectionTracker tracker = new ConnectionTracker();
    private final TrackedConnection connection = new TrackedConnection();

    @Test
    public void stoppedPackageIsNotBoundButImplicitIntentIs() {
        PackageInfo stopped = new PackageInfo();
        stopped.packageName = "stopped.app";
        stopped.applicationInfo = new ApplicationInfo();
        stopped.applicationInfo.packageName = "stopped.app";
        // Marks the package as stopped, so an explicit bind to it is expected to be refused.
        stopped.applicationInfo.flags = ApplicationInfo.FLAG_STOPPED;
        shadowOf(app.getPackageManager()).installPackage(stopped);
        assertFalse(tracker.bind(app, "s", new Intent().setComponent(new ComponentName("stopped.app", "S")), connection, null));
        // The shadow application lists every service connection bound so far.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        // An intent with only a package set, and no component, still binds.
        assertTrue(tracker.bind(app, "s", new Intent("bind").setPackage("stopped.app"), connection, null));
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void executorDeliversTheConnection() {
        ComponentName service = new ComponentName(app, "S");
        Binder binder = new Binder();
        // Lets Robolectric answer the bind with this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(service, binder);
        List<Runnable> ran = new ArrayList<>();
        // The executor records each command before running it, which proves the connection
        // callback went through it.
        assertTrue(tracker.bind(app, "s", new Intent().setComponent(service), connection, command -> {
            ran.add(command);
            command.run();
        }));
        // Runs the posted connection work so the callback happens before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(1, ran.size());
        assertEquals(binder, connection.binder);
    }

    @Test
    public void unbindOfConnectionNeverBoundIsSilent() {
        // Robolectric throws IllegalArgumentException on unbind here, so the test passes only if
        // unbind swallows it.
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        tracker.unbind(app, connection);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void displayConfigTakesDefaultsAndDensity() {
        DisplayConfig config = new DisplayConfig(app);
        assertFalse(config.enabled);
        // Margins and padding default to 0.
        assertEquals(0, config.marginStart + config.marginEnd + config.paddingTop);
        // xxhdpi is density 480, so screenDensity is 480 / 160 = 3.0.
        assertEquals(DisplayMetrics.DENSITY_XXHIGH / 160f, config.screenDensity, 0f);
    }

    @Test
    public void themeValuesWinOverDefaults() {
        // This theme sets windowNoTitle and a color accent, so both lookups win over their
        // defaults.
        app.setTheme(android.R.style.Theme_Material_NoActionBar);
        assertTrue(common.CommonUtils.resolveBoolean(app, android.R.attr.windowNoTitle, false));
        assertTrue(theme.ThemeAttributes.resolveInt(app, android.R.attr.colorAccent, 0) != 0);
    }
}
