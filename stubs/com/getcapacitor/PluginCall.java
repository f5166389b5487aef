// Stand-in for the Capacitor runtime's PluginCall, not served here: a call from the web view with
// its data; what the plug-in sends back is kept in resolved, or in errorMessage and errorCode.
package com.getcapacitor;

import java.util.ArrayList;
import java.util.List;

public class PluginCall {
    public final String methodName;
    public final JSObject data;
    public final List<JSObject> resolved = new ArrayList<>();
    public String errorMessage;
    public String errorCode;

    public PluginCall(String methodName, JSObject data) {
        this.methodName = methodName;
        this.data = data;
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * Values are coerced here, so 48 reads as "48"; Capacitor's getters return the default for a
     * wrong type.
     */
    public String getString(String key) {
        return data.has(key) ? data.optString(key) : null;
    }

    public Integer getInt(String key, Integer defaultValue) {
        return data.has(key) ? Integer.valueOf(data.optInt(key)) : defaultValue;
    }

    public Boolean getBoolean(String key, Boolean defaultValue) {
        return data.has(key) ? Boolean.valueOf(data.optBoolean(key)) : defaultValue;
    }

    public synchronized void resolve(JSObject result) {
        resolved.add(result);
    }

    public synchronized void reject(String message, String code) {
        errorMessage = message;
        errorCode = code;
    }
}
