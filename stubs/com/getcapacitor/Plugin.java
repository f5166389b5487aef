// Stand-in for the Capacitor runtime's plug-in base, not served here: its bridge and context, and
// the listener calls that notifyListeners resolves.
package com.getcapacitor;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Plugin {
    protected Bridge bridge;
    private final Map<String, List<PluginCall>> listeners = new HashMap<>();

    public void setBridge(Bridge bridge) {
        this.bridge = bridge;
    }

    public Bridge getBridge() {
        return bridge;
    }

    public Context getContext() {
        return bridge.getContext();
    }

    public synchronized void addListener(String eventName, PluginCall call) {
        listeners.computeIfAbsent(eventName, name -> new ArrayList<>()).add(call);
    }

    /**
     * Resolves each saved call here; Capacitor sends events through the bridge to the web view
     * instead.
     */
    protected synchronized void notifyListeners(String eventName, JSObject data) {
        for (PluginCall call : listeners.getOrDefault(eventName, new ArrayList<>())) {
            call.resolve(data);
        }
    }
}
