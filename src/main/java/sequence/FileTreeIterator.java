/*
 * Holds two iterators in one class, chosen by mode. In mode 0 it filters a Sequence: it pulls
 * elements from a ViewParentIterator over the sequence's input and buffers the next element for
 * which the transform's f call yields false. Here state -1 means nothing computed, 1 a buffered
 * element and 0 exhausted. In mode 1 it walks a FileWalk with a stack of WalkState objects and
 * keeps the current file in cursor; state 0 means not computed, 1 ready, 2 done and 3 failed.
 * buffer and cursor swap roles between modes, so each method switches on mode first.
 */
package sequence;

import androidx.activity.q0_2;

import errors.UnmatchedBranchException;

import filewalk.BottomUpDirectoryState;
import filewalk.DirectoryState;
import filewalk.FileWalk;
import filewalk.SingleFileState;
import filewalk.TopDownDirectoryState;
import filewalk.WalkState;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

import markers.ReadOnlyMarker;

public final class FileTreeIterator implements Iterator, ReadOnlyMarker {
    // 0: filters the elements of a sequence, 1: walks a file tree
    public final int mode;
    public final SequenceSource source;
    public Object cursor;
    public int state;
    public Object buffer;

    public FileTreeIterator(FileWalk walk) {
        mode = 1;
        this.source = walk;
        ArrayDeque deque = new ArrayDeque<>();
        buffer = deque;
        File start = walk.start;
        if (start.isDirectory()) {
            deque.push(createWalker(start));
        } else if (start.isFile()) {
            deque.push(new SingleFileState(start));
        } else {
            // A start that is neither a directory nor a file, such as a missing path, gives an
            // empty walk.
            state = 2;
        }
    }

    public boolean advanceToFile() {
        // State 3 stays set if step throws, so a later hasNext reports FAILED and does not reuse
        // stale state.
        this.state = 3;
        ArrayDeque arrayDeque = (ArrayDeque) this.buffer;
        File file;
        while (true) {
            WalkState walkState = (WalkState) arrayDeque.peek();
            if (walkState == null) {
                file = null;
                break;
            }
            file = walkState.step();
            if (file == null) {
                arrayDeque.pop();
            } else if (file.equals(walkState.root) || !file.isDirectory() || arrayDeque.size() >= Integer.MAX_VALUE) {
                break;
            } else {
                arrayDeque.push(createWalker(file));
            }
        }
        if (file != null) {
            this.cursor = file;
            this.state = 1;
        } else {
            this.state = 2;
        }
        return this.state == 1;
    }

    public void computeNext() {
        Sequence filtered = (Sequence) this.source;
        Iterator it = (Iterator) this.cursor;
        while (it.hasNext()) {
            Object next = it.next();
            if (!((Boolean) ((q0_2) filtered.transform).f(next)).booleanValue()) {
                this.buffer = next;
                this.state = 1;
                return;
            }
        }
        this.state = 0;
    }

    public DirectoryState createWalker(File file) {
        int ordinal = ((FileWalk) this.source).direction.ordinal();
        // Ordinal 0 gives a top-down walker and 1 a bottom-up one; any other direction throws.
        if (ordinal != 0) {
            if (ordinal == 1) {
                return new BottomUpDirectoryState(this, file);
            }
            throw new UnmatchedBranchException();
        }
        return new TopDownDirectoryState(this, file);
    }

    @Override
    public boolean hasNext() {
        switch (mode) {
            case 0:
                if (this.state == -1) {
                    computeNext();
                }
                return this.state == 1;
            default:
                // For example, on a fresh walk state 0 calls advanceToFile, which sets 1 and
                // returns true; a repeated hasNext then returns true without stepping again.
                switch (this.state) {
                    case 0:
                        return advanceToFile();
                    case 1:
                        return true;
                    case 2:
                        return false;
                    default:
                        throw new IllegalArgumentException("hasNext called when the iterator is in the FAILED state.");
                }
        }
    }

    @Override
    public Object next() {
        switch (mode) {
            case 0:
                if (this.state == -1) {
                    computeNext();
                }
                if (this.state == 0) {
                    throw new NoSuchElementException();
                }
                Object obj = this.buffer;
                this.buffer = null;
                // Clearing buffer and resetting to -1 makes the following call fetch a fresh
                // element.
                this.state = -1;
                return obj;
            default:
                switch (this.state) {
                    case 1:
                        // Resetting to 0 makes the next hasNext step the walk again.
                        this.state = 0;
                        return this.cursor;
                    case 2:
                        throw new NoSuchElementException();
                    default:
                        // Covers state 0 and also state 3, so next walks again even after an
                        // earlier failure.
                        if (advanceToFile()) {
                            this.state = 0;
                            return this.cursor;
                        }
                        throw new NoSuchElementException();
                }
        }
    }

    @Override
    public void remove() {
        switch (mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public FileTreeIterator(Sequence sequence) {
        mode = 0;
        this.source = sequence;
        IterableWrapper wrapper = (IterableWrapper) sequence.input;
        cursor = new ViewParentIterator(wrapper);
        state = -1;
    }
}
