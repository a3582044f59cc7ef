/*
 * Attaches to the partition named by the first argument, pauses guider 0 allowing one re-issue,
 * and prints the states and counts.
 */
import org.galvirio.ccs.daq.guider.RetryStatus;
import org.galvirio.ccs.daq.ims.Guider;
import org.galvirio.ccs.daq.ims.Store;

/** Pauses guider 0 of the partition named on the command line, allowing one re-issue. */
public class PauseGuider {

    public static void main(String[] args) throws Exception {
        // With no argument, args[0] throws before anything is attached.
        RetryStatus status = new Guider(new Store(args[0]), 0, 1).pause();
        System.out.println(status.getIn() + " -> " + status.getOut() + ", timeouts " + status.getTimeouts()
                + ", re-issues " + status.getRetries());
    }
}
