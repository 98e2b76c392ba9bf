// Stand-in (called members only) for a dependency-injection library's internal under a short package that can't be had: a
// component's configuration.
package components;

public class ComponentConfig {
}
