package g4

/** How a location watch runs: allowFallback lets it go on without the Google location service. */
class LocationOptions(@JvmField val allowFallback: Boolean)

/** A precondition of locating that no fallback can stand in for. */
class LocationException(message: String) : Exception(message)
