/*
 * Forwards a string argument to the listener of the MraidView held by the owner: kind 0 reports it
 * through onNavigate, and any other kind reports it through onScriptStart.
 */
package app.mraid;

import app.melvibex.AdViewListener;

import app.util3.Handler2;

public final class MessageConsumer implements Handler2 {
    public final int kind;
    public final AdViewListener owner;

    public MessageConsumer(AdViewListener owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void execute(Object arg) {
        switch (kind) {
            case 0:
                // The owner's mraidView field is cast to MraidView, so it must hold one when
                // execute runs.
                MraidView mraidView0 = (MraidView) this.owner.mraidView;
                mraidView0.listener.onNavigate(mraidView0, (String) arg);
                break;
            default:
                MraidView mraidView1 = (MraidView) this.owner.mraidView;
                mraidView1.listener.onScriptStart(mraidView1, (String) arg);
        }
    }
}
