/*
 * FilesystemPlugin's collector resolves the call with each value, encoded in base64.
 */
package flow;

import continuations.ContinuationHandle;

/** Receives the values of a flow: emit takes one. */
public interface Collector {
    Object emit(Object value, ContinuationHandle completion);
}
