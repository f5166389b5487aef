// Stand-in for the Capacitor runtime's Bridge, not served here: it joins plug-ins to the app's
// context.
package com.getcapacitor;

import android.content.Context;

public class Bridge {
    public final Context context;

    /**
     * Wraps a bare context here; Capacitor builds its Bridge around an activity and a web view.
     */
    public Bridge(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
