package h5

typealias f_2 = flow.Collector
