/*
 * Wraps a single guider Status; instances come only from the package-private factory, since the
 * constructor is private.
 */
package org.galvirio.ccs.daq.guider;

/** A guider's configuration as read back from the DAQ, carrying its state. */
public class Config {

    private final Status status;

    private Config(Status status) {
        this.status = status;
    }

    static Config of(Status status) {
        return new Config(status);
    }

    public Status getStatus() {
        return status;
    }
}
