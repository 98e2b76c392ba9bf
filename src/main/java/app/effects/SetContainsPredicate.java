/*
 * Function1 predicate over a captured Set that returns a boxed Boolean. classId 0 tests whether
 * the argument, cast to String, is in the set; any other id delegates the test to Sh.a with the
 * set and the argument cast to u4_2.
 */
package app.effects;

import com.inmobi.media.Sh;
import com.inmobi.media.u4_2;

import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class SetContainsPredicate implements Function1 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Set items;

    public /* synthetic */ SetContainsPredicate(int classId, Set set) {
        this.$r8$classId = classId;
        this.items = set;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean contains;
        int classId = this.$r8$classId;
        Set set = this.items;
        switch (classId) {
            case 0:
                contains = set.contains((String) obj);
                return Boolean.valueOf(contains);
            default:
                contains = Sh.a(set, (u4_2) obj);
                return Boolean.valueOf(contains);
        }
    }
}
