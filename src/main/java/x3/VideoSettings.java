package x3;

/** What to do with a recorded video. */
public final class VideoSettings {
    private final boolean saveToGallery;
    private final boolean persistFile;
    private final boolean includeMetadata;

    public VideoSettings(boolean saveToGallery, boolean persistFile, boolean includeMetadata) {
        this.saveToGallery = saveToGallery;
        this.persistFile = persistFile;
        this.includeMetadata = includeMetadata;
    }

    public boolean saveToGallery() {
        return saveToGallery;
    }

    public boolean persistFile() {
        return persistFile;
    }

    public boolean includeMetadata() {
        return includeMetadata;
    }
}
