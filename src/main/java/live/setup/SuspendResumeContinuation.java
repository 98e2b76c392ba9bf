/*
 * Keeps the state of LiveSetup.runSetupCheck across a suspension: the fields hold its locals, and
 * resuming records the result and re-enters runSetupCheck with null arguments and this object.
 */
package live.setup;

import sync.SyncState;

import continuations.ContinuationImpl;

public final class SuspendResumeContinuation extends ContinuationImpl {

    public SetupPreferences source;
    public SyncState syncState;
    public String key;
    public int flags;
    public Object result;
    public final LiveSetup owner;

    public SuspendResumeContinuation(LiveSetup forSetup, ContinuationImpl continuation) {
        super(continuation);
        this.owner = forSetup;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks the call as a resume, so the re-entered method takes its state
        // from this object rather than from the null arguments.
        this.flags |= 0x80000000;
        return owner.runSetupCheck(null, null, false, null, null, this);
    }
}
