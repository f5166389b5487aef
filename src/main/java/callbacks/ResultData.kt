package callbacks

/** The result an activity came back with. */
class ResultData(@JvmField val resultCode: Int, @JvmField val data: android.content.Intent?)
