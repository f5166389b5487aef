package core

/** The unit value: what a call that returns nothing useful returns. */
object NoValue {
    /** The name the Kotlin code reads it under, i4.h.a. */
    val a: NoValue
        get() = this
}
