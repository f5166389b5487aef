/*
 * Binds and unbinds Android services for a TrackedConnection. bind refuses a target whose package
 * is marked stopped. It then uses an executor-based path on Android Q and later when an executor
 * is given, and otherwise the classic bindService call. unbind ignores the listed exceptions from
 * unbindService.
 */
package connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.widget.e_2;

import helpers.PackageManagerWrapper;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

import services.TrackedConnection;

public final class ConnectionTracker {
    /**
     * Volatile, so a reference written by one thread is seen by every other thread; lock is a
     * separate monitor object.
     */
    public static volatile ConnectionTracker instance;
    public static final Object lock = new Object();

    public final void unbind(Context context, TrackedConnection connection) {
        try {
            // An IllegalArgumentException, IllegalStateException or NoSuchElementException here is
            // swallowed, so unbind never passes these failures to its caller.
            context.unbindService(connection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
        }
    }

    public final boolean bind(Context context, String str, Intent intent, TrackedConnection connection, Executor executor) {
        ComponentName component = intent.getComponent();
        // Only intents with an explicit component get the stopped check; an implicit intent goes
        // straight to binding.
        if (component != null) {
            String packageName = component.getPackageName();
            boolean stopped;
            try {
                stopped = (PackageManagerWrapper.of(context).context.getPackageManager()
                        .getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0;
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown package counts as not stopped, so binding is still attempted.
                stopped = false;
            }
            if (stopped) {
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && executor != null) {
            return e_2.j(context, intent, executor, connection);
        }
        return context.bindService(intent, connection, 4225);
    }
}
