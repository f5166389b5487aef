/*
 * Holds the per-folder state of a file walk. Each state hands out its root and that folder's
 * direct children one call at a time, in an order set by the walk's direction, and a plain file
 * gives only itself.
 */
package filewalk

import java.io.File

import sequence.FileTreeIterator

/** One level of a walk: step gives its next file, root itself among them, or null when done. */
abstract class WalkState(@JvmField val root: File) {
    abstract fun step(): File?
}

/** The walk through one folder: its root and then, or after, its children. */
abstract class DirectoryState(dir: File) : WalkState(dir) {
    private var children: Array<File>? = null
    private var index = 0

    /** The next child, or null after the last one; an unreadable folder has none. */
    protected fun nextChild(): File? {
        // The folder is listed once, on first use; listFiles returns null for an unreadable
        // folder, which is taken as having no children.
        val all = children ?: (root.listFiles() ?: emptyArray()).also { children = it }
        return if (index < all.size) all[index++] else null
    }
}

/** Gives the folder before its children. */
class TopDownDirectoryState(iterator: FileTreeIterator, dir: File) : DirectoryState(dir) {
    private var rootGiven = false

    override fun step(): File? = if (rootGiven) nextChild() else root.also { rootGiven = true }
}

/** Gives the folder after its children. */
class BottomUpDirectoryState(iterator: FileTreeIterator, dir: File) : DirectoryState(dir) {
    private var rootGiven = false

    /**
     * For a folder a holding b and c, top-down gives a, b, c and bottom-up gives b, c, a; both
     * then give null.
     */
    override fun step(): File? = nextChild() ?: if (rootGiven) null else root.also { rootGiven = true }
}

/** A walk that starts at a file gives that file alone. */
class SingleFileState(file: File) : WalkState(file) {
    private var given = false

    override fun step(): File? = if (given) null else root.also { given = true }
}
