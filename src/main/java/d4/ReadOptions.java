package d4;

/** The range of a read, length -1 reading to the end, and the size of its chunks. */
public final class ReadOptions {
    public final int offset;
    public final int length;
    public final int chunkSize;

    public ReadOptions(int offset, int length, int chunkSize) {
        this.offset = offset;
        this.length = length;
        this.chunkSize = chunkSize;
    }
}
