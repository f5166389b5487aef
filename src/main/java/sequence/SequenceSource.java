package sequence;

/** Something that hands out an iterator over its elements, each call a new pass where it can. */
public interface SequenceSource extends Iterable {
}
