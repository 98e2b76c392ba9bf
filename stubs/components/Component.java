// Stand-in (called members only) for a dependency-injection library's internal under a short package that can't be had: the
// component P12's app.callbacks.MultiListener's factory role builds from a configuration and a dependency.
package components;

import deps.Dependency;

public class Component {
    public final ComponentConfig config;
    public final Dependency dependency;

    public Component(ComponentConfig config, Dependency dependency) {
        this.config = config;
        this.dependency = dependency;
    }
}
