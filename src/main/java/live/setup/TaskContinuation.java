/*
 * Keeps the state of SetupStatusChecker.checkSetupStatus across a suspension, holding the channel
 * facts and current request between steps.
 */
package live.setup;

import continuations.ContinuationImpl;

public final class TaskContinuation extends ContinuationImpl {

    public YtChannelFacts target;
    public SetupRequest step;
    public int flags;
    public Object result;
    public final SetupStatusChecker owner;

    public TaskContinuation(SetupStatusChecker setupStatusChecker, ContinuationImpl continuation) {
        super(continuation);
        this.owner = setupStatusChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit marks a resume, so checkSetupStatus reads its state from this object instead
        // of the null argument.
        this.flags |= 0x80000000;
        return owner.checkSetupStatus(null, this);
    }
}
