/*
 * Returns, as an Object, the boolean from one of four static checks on a stored Zc: Aj.a, Lc.a,
 * V5.a or g3_2.a, for kinds 0, 1, 2 and any other value.
 */
package ads.parse;

import com.inmobi.media.Aj;
import com.inmobi.media.Lc;
import com.inmobi.media.V5;
import com.inmobi.media.Zc;
import com.inmobi.media.g3_2;

import kotlin.jvm.functions.Function0;

public final class FlagSupplier implements Function0 {
    public final int kind;
    public final Zc source;

    public FlagSupplier(Zc source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        boolean result;
        switch (this.kind) {
            case 0:
                result = Aj.a(source);
                // Returning the boolean through Object boxes it as a Boolean, so callers must cast
                // or unbox it.
                return result;
            case 1:
                result = Lc.a(source);
                return result;
            case 2:
                result = V5.a(source);
                return result;
            default:
                result = g3_2.a(source);
                return result;
        }
    }
}
