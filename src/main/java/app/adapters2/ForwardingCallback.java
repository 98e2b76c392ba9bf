/*
 * Implements og1, eo0 and ng1 by forwarding each call to one stored ao0: a and b pass through to
 * ao0's a and b, and invoke goes to ao0.c. Arguments typed Object are cast to nf2 first, so any
 * other type throws ClassCastException.
 */
package app.adapters2;

import yads.ao0;
import yads.do0;
import yads.eo0;
import yads.ew0;
import yads.nf2;
import yads.ng1;
import yads.og1;

public final class ForwardingCallback implements og1, eo0, ng1 {

    public final ao0 delegate;

    public ForwardingCallback(ao0 requestDispatcher) {
        this.delegate = requestDispatcher;
    }

    @Override
    public void a(Object object, ew0 progressInfo) {
        delegate.a((nf2) object, progressInfo);
    }

    public void b(do0 resultData) {
        delegate.b(resultData);
    }

    @Override
    public void invoke(Object object) {
        delegate.c((nf2) object);
    }
}
