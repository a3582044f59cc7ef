package org.galvirio.ccs.daq.ims;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.galvirio.ccs.daq.guider.Config;
import org.galvirio.ccs.daq.guider.GuiderTestSupport;
import org.galvirio.ccs.daq.guider.RetryStatus;
import org.galvirio.ccs.daq.guider.Status;

/**
 * Verifies {@link Guider} recovers when a guider command times out: a command
 * that timed out may have taken effect, so its state is checked before it is
 * re-issued. Exercises {@link Guider#pause()} with a controllable
 * {@link Store} in simulation mode.
 */
public class GuiderRetryTest {

    @BeforeClass
    public static void setupClass() {
        // Set before any test constructs a Store, so every FakeStore is created in simulation
        // mode.
        System.setProperty("org.galvirio.ccs.run.mode", "simulation");
    }

    /**
     * A {@link Store} whose pause() may time out and whose guiderConfig() reports
     * a fixed state. After a pause timeout it is in whatever state was supplied
     * ({@link Status.State#RUNNING} means the command did not take effect;
     * {@link Status.State#PAUSED} means it did).
     */
    private static class FakeStore extends Store {
        private final int timeouts;
        private final Status.State reportedState;
        int pauseCalls;
        int configCalls;

        FakeStore(int timeouts, Status.State reportedState) throws DAQException {
            super("test");
            this.timeouts = timeouts;
            this.reportedState = reportedState;
        }

        @Override
        Status pauseGuider(long guider, String comment) throws DAQException {
            pauseCalls++;
            // The counter is bumped before the check, so the first timeouts calls throw and later
            // ones succeed; with 1, call one throws and call two returns.
            if (pauseCalls <= timeouts) {
                throw new DAQException("pause timed out", -1);
            }
            // A pause that gets through moves RUNNING to PAUSED, so a re-issued pause ends PAUSED.
            return GuiderTestSupport.status(Status.State.RUNNING, Status.State.PAUSED);
        }

        @Override
        Config guiderConfig(long guider) throws DAQException {
            configCalls++;
            // In and out are both the fixed state, so every query after a timeout sees the same
            // state.
            return GuiderTestSupport.config(GuiderTestSupport.status(reportedState, reportedState));
        }
    }

    /**
     * Pause times out and the guider did reach PAUSED: the command took effect, so
     * it must NOT be re-issued.
     */
    @Test
    public void timeoutButCommandTookEffect() throws DAQException {
        FakeStore store = new FakeStore(1, Status.State.PAUSED);
        // The last argument allows one re-issue; noRetriesPropagatesTimeout passes 0 to disable
        // it.
        Guider guider = new Guider(store, 0, 1);

        RetryStatus status = guider.pause();

        Assert.assertEquals("pause should not be re-issued once the guider is already PAUSED", 1L, store.pauseCalls);
        // At least one, since these tests do not fix how often the state is queried.
        Assert.assertTrue("state should have been queried after the timeout", store.configCalls >= 1);
        Assert.assertEquals(Status.State.PAUSED, status.getOut());
        Assert.assertEquals("the command timed out once", 1L, status.getTimeouts());
        Assert.assertEquals("the command took effect, so it was never re-issued", 0L, status.getRetries());
    }

    /**
     * A pause() that times out but leaves the guider in IDLEPAUSE must NOT
     * re-issue PAUSE either.
     */
    @Test
    public void timeoutButCommandTookEffectInIdlePause() throws DAQException {
        // IDLEPAUSE must count as already paused, just like PAUSED.
        FakeStore store = new FakeStore(1, Status.State.IDLEPAUSE);
        Guider guider = new Guider(store, 0, 1);

        RetryStatus status = guider.pause();

        Assert.assertEquals("pause should not be re-issued once the guider is already IDLEPAUSE", 1L, store.pauseCalls);
        Assert.assertTrue("state should have been queried after the timeout", store.configCalls >= 1);
        Assert.assertEquals(Status.State.IDLEPAUSE, status.getOut());
        Assert.assertEquals("the command timed out once", 1L, status.getTimeouts());
        Assert.assertEquals("the command took effect, so it was never re-issued", 0L, status.getRetries());
    }

    /**
     * Pause times out and the guider is still RUNNING: the command did not take
     * effect, so it is re-issued once and the retry values are recorded.
     */
    @Test
    public void timeoutThenRetrySucceeds() throws DAQException {
        FakeStore store = new FakeStore(1, Status.State.RUNNING);
        Guider guider = new Guider(store, 0, 1);

        RetryStatus status = guider.pause();

        // Two calls: the one that timed out plus exactly one re-issue.
        Assert.assertEquals("pause should be retried once", 2L, store.pauseCalls);
        Assert.assertEquals(Status.State.PAUSED, status.getOut());
        Assert.assertEquals("the command timed out once", 1L, status.getTimeouts());
        Assert.assertEquals("the command was re-issued once", 1L, status.getRetries());
    }

    /**
     * Pause times out and the guider is neither RUNNING nor a paused state
     * (e.g. ERROR): the outcome is inconclusive, so a DAQException propagates
     * rather than the command being re-issued blind.
     */
    @Test
    public void timeoutWithInconclusiveStateThrows() throws DAQException {
        FakeStore store = new FakeStore(1, Status.State.ERROR);
        Guider guider = new Guider(store, 0, 1);

        try {
            guider.pause();
            Assert.fail("expected a DAQException for an inconclusive post-timeout state");
        } catch (DAQException x) {
            // The rc matches FakeStore's timeout, while the message must name the observed state.
            Assert.assertEquals(-1L, x.rc());
            Assert.assertTrue("message should name the observed state", x.getMessage().contains("ERROR"));
            Assert.assertEquals("pause must not be re-issued in an inconclusive state", 1L, store.pauseCalls);
        }
    }

    /**
     * With retries disabled, a timeout propagates without the command being
     * re-issued.
     */
    @Test
    public void noRetriesPropagatesTimeout() throws DAQException {
        FakeStore store = new FakeStore(1, Status.State.RUNNING);
        // FakeStore reports RUNNING, which would trigger a re-issue if retries were allowed.
        Guider guider = new Guider(store, 0, 0);

        try {
            guider.pause();
            Assert.fail("expected the timeout to propagate when retries are disabled");
        } catch (DAQException x) {
            Assert.assertEquals(-1L, x.rc());
            Assert.assertEquals(1L, store.pauseCalls);
        }
    }
}
