package core;

/** Marks the function types a Sequence can take as its transform. */
public interface FunctionMarker {
}
