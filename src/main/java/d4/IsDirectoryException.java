package d4;

public final class IsDirectoryException extends Exception {
    public IsDirectoryException() {
        super("The path is a directory");
    }
}
