/*
 * Holds an immutable pair of states, before and after a command. The package-private constructor
 * lets RetryStatus subclass it from the same package, while of builds plain instances.
 */
package org.galvirio.ccs.daq.guider;

/**
 * A guider's state before (in) and after (out) a command, as the DAQ reports
 * it.
 */
public class Status {

    /** The states a guider can be in. */
    public enum State {
        RUNNING, PAUSED, IDLEPAUSE, ERROR
    }

    private final State in;
    private final State out;

    Status(State in, State out) {
        this.in = in;
        this.out = out;
    }

    static Status of(State in, State out) {
        return new Status(in, out);
    }

    public State getIn() {
        return in;
    }

    public State getOut() {
        return out;
    }
}
