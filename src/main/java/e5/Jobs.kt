/*
 * A cancellation flag that StreamOperations.transfer reads before each chunk; it is volatile so
 * that a cancel from another thread is seen there.
 */
package e5

/** A job: active until cancelled. */
class Job : concurrent.CoroutineElement {
    @Volatile
    private var active = true

    /** Whether the job is still active. */
    fun isActive() = active

    fun cancel() {
        active = false
    }

    override fun getKey(): Any = Key

    /** The key a job is stored under in a context. */
    companion object Key
}
