package m4

typealias a_2 = intrinsics.SuspendMarker
