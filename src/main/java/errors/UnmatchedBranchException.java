package errors;

/** Thrown where a when or switch meets a value none of its branches takes. */
public class UnmatchedBranchException extends RuntimeException {
}
