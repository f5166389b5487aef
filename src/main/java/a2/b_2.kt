package a2

typealias b_2 = errors.UnmatchedBranchException
