/*
 * Implements FileFilter by forwarding each accept call to one of two static predicates picked by
 * the constructor's kind code: 0 selects the first, any other value the second.
 */
package app.render2;

import com.chartboost.sdk.impl.u6_2$f;

import java.io.File;
import java.io.FileFilter;

import org.zaldetra.sdk.databinders.session.SessionDataSourceImpl;

public final class DelegatingFileFilter implements FileFilter {

    public final int kind;

    public DelegatingFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(File file) {
        switch (this.kind) {
            case 0:
                return u6_2$f.a(file);
            default:
                return SessionDataSourceImpl.a(file);
        }
    }
}
