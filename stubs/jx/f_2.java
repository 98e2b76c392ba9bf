// Stand-in for an ad template SDK's click area under its compiled name (the SDK can't be had): the area
// spec text and two unset parts.
package jx;

public final class f_2 {
    public final String a;
    public final Object b;
    public final Object c;

    public f_2(String spec, Object b, Object c) {
        this.a = spec;
        this.b = b;
        this.c = c;
    }
}
