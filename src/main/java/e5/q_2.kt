package e5

typealias q_2 = concurrent.Scope
