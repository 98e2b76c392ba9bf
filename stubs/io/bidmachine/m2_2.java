// Stand-in for the BidMachine SDK's init load step under a compiled name (the SDK can't be had): the task
// app.tasks3.SwitchableRunnable's kind 19 dispatches for a request; without the SDK there is nothing to load, so
// the started init event is ended.
package io.bidmachine;

public final class m2_2 implements Runnable {
    private final n2_2 request;

    public m2_2(n2_2 request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.c.started.remove(TrackEventType.InitLoading);
    }
}
