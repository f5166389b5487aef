package x3;

public enum CameraError {
    CAPTURE_VIDEO_ERROR("CAPTURE_VIDEO_ERROR", "The video could not be captured"),
    MEDIA_PATH_ERROR("MEDIA_PATH_ERROR", "The path of the video could not be found");

    public final String code;
    public final String message;

    CameraError(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
