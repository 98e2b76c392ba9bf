// Stand-in (called members only) for a dependency-injection library's internal under a short package that can't be had: the
// arguments of a binding that P12's app.callbacks.MultiListener's factory role reads.
package bindings;

public class BindingArgs {
    public Object config;
    public Object dependency;
}
