package filewalk;

import java.io.File;

import sequence.FileTreeIterator;

/** Gives the folder before its children. */
public final class TopDownDirectoryState extends DirectoryState {
    public boolean rootGiven;

    public TopDownDirectoryState(FileTreeIterator iterator, File dir) {
        super(dir);
    }

    @Override
    public File step() {
        if (!rootGiven) {
            rootGiven = true;
            return root;
        }
        return nextChild();
    }
}
