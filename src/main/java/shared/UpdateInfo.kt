/*
 * Pairs an offered version code with an availability value that is compared against the constants
 * below.
 */
package shared

/** What the app store says of the app's next version. */
class UpdateInfo(@JvmField val availableVersionCode: Long, @JvmField val updateAvailability: Int) {
    companion object {
        const val UPDATE_NOT_AVAILABLE = 1
        const val UPDATE_AVAILABLE = 2
    }
}
