package markers;

/** Marks a collection or iterator that can't be changed through it. */
public interface ReadOnlyMarker {
}
