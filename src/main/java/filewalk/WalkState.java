package filewalk;

import java.io.File;

/** One level of a walk: step gives its next file, root itself among them, or null when done. */
public abstract class WalkState {
    public final File root;

    public WalkState(File root) {
        this.root = root;
    }

    public abstract File step();
}
