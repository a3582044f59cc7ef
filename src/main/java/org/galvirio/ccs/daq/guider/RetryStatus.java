/*
 * Extends Status with two counters from a retried command, copying the in and out states of the
 * given status. Timeouts counts failed calls and retries counts re-issues.
 */
package org.galvirio.ccs.daq.guider;

/**
 * What a guider command returns: the resulting state, with how many calls
 * timed out and how many times the command was re-issued.
 */
public class RetryStatus extends Status {

    private final int timeouts;
    private final int retries;

    public RetryStatus(Status status, int timeouts, int retries) {
        super(status.getIn(), status.getOut());
        this.timeouts = timeouts;
        this.retries = retries;
    }

    public int getTimeouts() {
        return timeouts;
    }

    public int getRetries() {
        return retries;
    }
}
