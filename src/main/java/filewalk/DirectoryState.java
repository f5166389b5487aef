package filewalk;

import java.io.File;

/** The walk through one folder: its root and then, or after, its children. */
public abstract class DirectoryState extends WalkState {
    public File[] children;
    public int index;

    public DirectoryState(File dir) {
        super(dir);
    }

    /** The next child, or null after the last one; an unreadable folder has none. */
    protected File nextChild() {
        if (children == null) {
            children = root.listFiles();
            if (children == null) {
                children = new File[0];
            }
        }
        return index < children.length ? children[index++] : null;
    }
}
