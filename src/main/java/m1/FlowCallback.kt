/*
 * Routes one value to a camera flow, resolving or rejecting it according to the kind fixed at
 * construction.
 */
package m1

import com.capacitorjs.plugins.camera.IonCameraFlow

import x3.CameraError

/** Ends a camera flow's call: kind 6 resolves it with a result, kind 7 rejects it with a CameraError. */
class FlowCallback(@JvmField val flow: IonCameraFlow, @JvmField val kind: Int) {
    fun invoke(value: Any?) = when (kind) {
        6 -> flow.resolve(value)
        // Rejection needs a CameraError; a value of another type fails the cast.
        7 -> flow.reject(value as CameraError)
        else -> throw errors.UnmatchedBranchException()
    }
}
