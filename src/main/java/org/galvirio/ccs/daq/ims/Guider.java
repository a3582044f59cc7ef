/*
 * Issues a pause to one guider and re-issues it up to the configured count. After each failed call
 * it reads the guider's configuration: a paused or idle-paused state counts as success, running
 * leads to another attempt, and any other state ends in an error.
 */
package org.galvirio.ccs.daq.ims;

import org.galvirio.ccs.daq.guider.RetryStatus;
import org.galvirio.ccs.daq.guider.Status;

/**
 * One guider of a {@link Store}. A command that times out may still have taken
 * effect, so the guider's state is read before the command is re-issued.
 */
public class Guider {

    private final Store store;
    private final long guider;
    private final int retries;

    public Guider(Store store, long guider, int retries) {
        this.store = store;
        this.guider = guider;
        this.retries = retries;
    }

    public RetryStatus pause() throws DAQException {
        int timeouts = 0;
        for (int retry = 0;; retry++) {
            try {
                return new RetryStatus(store.pauseGuider(guider, "pause"), timeouts, retry);
            } catch (DAQException x) {
                timeouts++;
                // With retries 1, the first failure gives timeouts 1 and the check passes; a
                // second failure gives timeouts 2 and rethrows that call's exception.
                if (retry >= retries) {
                    throw x;
                }
                // A failure here is not caught and leaves pause at once.
                Status status = store.guiderConfig(guider).getStatus();
                switch (status.getOut()) {
                    case PAUSED:
                    case IDLEPAUSE:
                        return new RetryStatus(status, timeouts, retry);
                    case RUNNING:
                        break;
                    default:
                        throw new DAQException("pause timed out and the guider is in state " + status.getOut(), x.rc());
                }
            }
        }
    }
}
