// Stand-in for an SDK's merged log-message supplier under its compiled name (no registry serves it): the message kind
// that io.bidmachine.AdRequestLoadTask hands to its request's log, which it keeps.
package io.appmetrica.analytics.impl;

public final class lp {
    public final int kind;

    public lp(int kind) {
        this.kind = kind;
    }
}
