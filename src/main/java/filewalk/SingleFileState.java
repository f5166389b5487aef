package filewalk;

import java.io.File;

/** A walk that starts at a file gives that file alone. */
public final class SingleFileState extends WalkState {
    public boolean given;

    public SingleFileState(File file) {
        super(file);
    }

    @Override
    public File step() {
        if (given) {
            return null;
        }
        given = true;
        return root;
    }
}
