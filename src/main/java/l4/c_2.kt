package l4

typealias c_2 = continuations.ContinuationHandle
