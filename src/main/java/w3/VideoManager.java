package w3;

import j3.FileHelper;

/** What handling a recorded video needs. */
public final class VideoManager {
    public final FileHelper fileHelper;
    public final MediaProcessor mediaProcessor;

    public VideoManager(FileHelper fileHelper, MediaProcessor mediaProcessor) {
        this.fileHelper = fileHelper;
        this.mediaProcessor = mediaProcessor;
    }
}
