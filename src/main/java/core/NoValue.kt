package core

/** The unit value: what a call that returns nothing useful returns. */
object NoValue
