/*
 * VideoSettings exposes three recording flags through accessor methods; CameraError gives each
 * video failure a code, identical to the constant's name, and a message for the user.
 */
package x3

/** What to do with a recorded video. */
class VideoSettings(
    private val saveToGallery: Boolean,
    private val persistFile: Boolean,
    private val includeMetadata: Boolean
) {
    fun saveToGallery() = saveToGallery
    fun persistFile() = persistFile
    fun includeMetadata() = includeMetadata
}

enum class CameraError(@JvmField val code: String, @JvmField val message: String) {
    CAPTURE_VIDEO_ERROR("CAPTURE_VIDEO_ERROR", "The video could not be captured"),
    MEDIA_PATH_ERROR("MEDIA_PATH_ERROR", "The path of the video could not be found")
}
