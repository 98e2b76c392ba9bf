// Stand-in (called members only) for a library internal under a short package that can't be had: the screen density
// P12's app.callbacks.MultiListener's fling physics read.
package units;

public class DensityProvider {
    public float density = 1f;
}
