package g4;

/** A precondition of locating that no fallback can stand in for. */
public final class LocationException extends Exception {
    public LocationException(String message) {
        super(message);
    }
}
