/*
 * Describes a walk by its start and direction, and hands the iteration to FileTreeIterator, which
 * receives this object.
 */
package filewalk;

import java.io.File;
import java.util.Iterator;

import sequence.FileTreeIterator;
import sequence.SequenceSource;

/** The files and folders under start, start included, each once, in the order of direction. */
public final class FileWalk implements SequenceSource {
    /**
     * TOP_DOWN gives a folder before its children, BOTTOM_UP after them.
     */
    public enum Direction {
        TOP_DOWN,
        BOTTOM_UP
    }

    public final File start;
    public final Direction direction;

    public FileWalk(File start, Direction direction) {
        this.start = start;
        this.direction = direction;
    }

    @Override
    public Iterator iterator() {
        return new FileTreeIterator(this);
    }
}
