package a;

public final class Checks {
    /** A read starts at an offset of 0 or more and takes a positive length, or -1 for the rest. */
    public static void requireValidRange(int offset, int length) {
        if (offset < 0) {
            throw new IllegalArgumentException("Invalid offset: " + offset);
        }
        if (length == 0 || length < -1) {
            throw new IllegalArgumentException("Invalid length: " + length);
        }
    }
}
