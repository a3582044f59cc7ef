package org.galvirio.ccs.daq.guider;

/**
 * Lets tests in other packages construct {@link Status} and {@link Config}
 * values. Non-test code should not use it.
 */
public class GuiderTestSupport {

    private GuiderTestSupport() {
    }

    /** Builds a guider state reading with the given in and out states. */
    public static Status status(Status.State in, Status.State out) {
        // The first argument becomes the in state and the second the out state.
        return Status.of(in, out);
    }

    /** Builds a guider configuration carrying the given state. */
    public static Config config(Status status) {
        return Config.of(status);
    }
}
