// Stand-in for a callback type of the Capacitor runtime, not served here: it takes the result of
// an activity the web view started.
package com.getcapacitor;

import callbacks.ResultData;

public interface l_2 {
    void a(ResultData resultData);
}
