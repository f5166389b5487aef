package h5;

public final class y_2 {
    /**
     * flowOn: the flow runs on dispatcher. Nothing here suspends, so the flow is collected where
     * it is collected and comes back as it is.
     */
    public static e_2 f(e_2 flow, Object dispatcher) {
        return flow;
    }
}
