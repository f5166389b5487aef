package i4

typealias h = core.NoValue
