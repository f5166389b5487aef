package g4;

/** How a location watch runs: allowFallback lets it go on without the Google location service. */
public final class LocationOptions {
    public final boolean allowFallback;

    public LocationOptions(boolean allowFallback) {
        this.allowFallback = allowFallback;
    }
}
