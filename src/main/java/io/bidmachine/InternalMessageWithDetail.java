/*
 * Log formatter that keeps the superclass output and adds a test-mode prefix when d2_2.c().w is
 * true.
 */
package io.bidmachine;

import kotlin.jvm.internal.Intrinsics;
import logging.LazyLogSupplier;
import qy.LogFormatter;

public final class InternalMessageWithDetail extends LogFormatter {
    public InternalMessageWithDetail(int i) {
        super(i);
    }

    @Override // qy.LogFormatter
    public final String format(Object obj, String str, LazyLogSupplier lazyLogSupplier, Throwable th) {
        String str2 = super.format(obj, str, lazyLogSupplier, th);
        // The flag is read on every format call, so a change to it affects the next message.
        if (d2_2.c().w) {
            return Intrinsics.stringPlus("(TEST MODE) ", str2);
        }
        return str2;
    }
}
