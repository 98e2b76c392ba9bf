// Stand-in (called members only) for a dependency-injection library's internal under a short package that can't be had: a
// dependency that P12's app.callbacks.MultiListener hands to a component.
package deps;

public class Dependency {
}
