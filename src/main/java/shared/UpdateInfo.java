package shared;

/** What the app store says of the app's next version. */
public final class UpdateInfo {
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;

    public final long availableVersionCode;
    public final int updateAvailability;

    public UpdateInfo(long availableVersionCode, int updateAvailability) {
        this.availableVersionCode = availableVersionCode;
        this.updateAvailability = updateAvailability;
    }
}
