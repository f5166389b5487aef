// Stand-in for the Capacitor runtime's BridgeWebChromeClient, not served here: hands a captured
// file to the web view's file chooser.
package com.getcapacitor;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;

import callbacks.ResultData;

public class BridgeWebChromeClient {
    /** The capture's uri on success, null when the capture was cancelled or failed. */
    public static void n(Uri uri, ValueCallback valueCallback, ResultData resultData) {
        valueCallback.onReceiveValue(resultData.resultCode == Activity.RESULT_OK ? new Uri[] {uri} : null);
    }
}
