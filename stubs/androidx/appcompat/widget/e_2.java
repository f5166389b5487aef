// Stand-in for an androidx.appcompat helper, not served here: the bindService of API 29 that
// delivers the connection's callbacks on an executor.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

public final class e_2 {
    public static boolean j(Context context, Intent intent, Executor executor, ServiceConnection connection) {
        // The flags of ConnectionTracker's plain bind: auto-create, adjust with activity, include
        // capabilities.
        return context.bindService(intent, 4225, executor, connection);
    }
}
