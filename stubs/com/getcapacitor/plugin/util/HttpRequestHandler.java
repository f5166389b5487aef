// Stand-in for the Capacitor runtime's HttpRequestHandler, not served here: only its progress
// callback type.
package com.getcapacitor.plugin.util;

public class HttpRequestHandler {
    public interface ProgressEmitter {
        void emit(Integer bytes, Integer contentLength);
    }
}
