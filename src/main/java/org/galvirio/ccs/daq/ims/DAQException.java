/*
 * Checked exception carrying the DAQ return code, which Guider.pause reuses when it raises its own
 * failure.
 */
package org.galvirio.ccs.daq.ims;

/** A DAQ call that failed, with the DAQ's return code. */
public class DAQException extends Exception {

    private final int rc;

    public DAQException(String message, int rc) {
        super(message);
        this.rc = rc;
    }

    public int rc() {
        return rc;
    }
}
