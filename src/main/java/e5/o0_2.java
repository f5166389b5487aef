package e5;

import concurrent.CoroutineElement;

/** A job: active until cancelled. */
public class o0_2 implements CoroutineElement {
    private volatile boolean active = true;

    /** Whether the job is still active. */
    public boolean a() {
        return active;
    }

    public void cancel() {
        active = false;
    }

    @Override
    public Object getKey() {
        return p_2.c;
    }
}
