/*
 * Holds the native handle of an attached partition and passes it to static native calls for each
 * guider operation. The constructor must finish first, because every method forwards the stored
 * handle.
 */
package org.galvirio.ccs.daq.ims;

import org.galvirio.ccs.daq.guider.Config;
import org.galvirio.ccs.daq.guider.Status;

/**
 * One DAQ partition, reached through the DAQ's native client library. In
 * simulation mode (system property {@code org.galvirio.ccs.run.mode} set to
 * {@code simulation}) nothing is loaded or attached.
 */
public class Store {

    private final long store;

    public Store(String partition) throws DAQException {
        // In simulation mode the handle is 0 and the ims library is never loaded.
        if ("simulation".equals(System.getProperty("org.galvirio.ccs.run.mode"))) {
            store = 0;
        } else {
            // The library must be loaded before attach, the first native call.
            System.loadLibrary("ims");
            store = attach(partition);
        }
    }

    Status pauseGuider(long guider, String comment) throws DAQException {
        return pauseGuider(store, guider, comment);
    }

    Config guiderConfig(long guider) throws DAQException {
        return guiderConfig(store, guider);
    }

    private static native long attach(String partition) throws DAQException;

    private static native Status pauseGuider(long store, long guider, String comment) throws DAQException;

    private static native Config guiderConfig(long store, long guider) throws DAQException;
}
