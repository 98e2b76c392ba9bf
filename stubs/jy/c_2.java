// Stand-in for a media player library's image decoder factory under its compiled name (bundled in an ad SDK, not
// served): f9 is the default one.
package jy;

public final class c_2 {
    public static final c_2 f9 = new c_2();
}
