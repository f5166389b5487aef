package e5

/** The key a job is stored under in a context. */
class p_2 private constructor() {
    companion object {
        @JvmField
        val c = p_2()
    }
}

/** A job: active until cancelled. */
class o0_2 : concurrent.CoroutineElement {
    @Volatile
    private var active = true

    /** Whether the job is still active. */
    fun a() = active

    fun cancel() {
        active = false
    }

    override fun getKey(): Any = p_2.c
}
