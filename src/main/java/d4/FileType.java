package d4;

public enum FileType {
    DIRECTORY,
    FILE
}
