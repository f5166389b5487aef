package d4;

/** A path as the web view gives it, relative to directory, or absolute when directory is null. */
public final class UnresolvedPath extends n5.b_2 {
    public final String path;
    public final String directory;

    public UnresolvedPath(String path, String directory) {
        this.path = path;
        this.directory = directory;
    }
}
