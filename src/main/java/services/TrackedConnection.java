/*
 * Mirrors the bound service's binder: it is set on connect and cleared on disconnect, so null
 * means the service is not connected now.
 */
package services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** A service connection that keeps the binder of the service while it is connected. */
public class TrackedConnection implements ServiceConnection {
    /**
     * Volatile so that other threads see each change the callbacks make.
     */
    public volatile IBinder binder;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binder = service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        binder = null;
    }
}
