package l5

/** The dispatchers; IO runs blocking I/O. */
enum class Dispatchers { IO }
