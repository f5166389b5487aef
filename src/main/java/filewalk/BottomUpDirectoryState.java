package filewalk;

import java.io.File;

import sequence.FileTreeIterator;

/** Gives the folder after its children. */
public final class BottomUpDirectoryState extends DirectoryState {
    public boolean rootGiven;

    public BottomUpDirectoryState(FileTreeIterator iterator, File dir) {
        super(dir);
    }

    @Override
    public File step() {
        File child = nextChild();
        if (child != null || rootGiven) {
            return child;
        }
        rootGiven = true;
        return root;
    }
}
