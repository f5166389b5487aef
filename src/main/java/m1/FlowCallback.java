package m1;

import com.capacitorjs.plugins.camera.IonCameraFlow;

import errors.UnmatchedBranchException;

import x3.CameraError;

/** Ends a camera flow's call: kind 6 resolves it with a result, kind 7 rejects it with a CameraError. */
public final class FlowCallback {
    public final IonCameraFlow flow;
    public final int kind;

    public FlowCallback(IonCameraFlow flow, int kind) {
        this.flow = flow;
        this.kind = kind;
    }

    public void f(Object value) {
        switch (kind) {
            case 6:
                flow.resolve(value);
                break;
            case 7:
                flow.reject((CameraError) value);
                break;
            default:
                throw new UnmatchedBranchException();
        }
    }
}
