// Stand-ins for a DI library's component made from its configuration and dependency (its constructor under the
// interface's name, as app.callbacks.MultiListener's instance factory role calls it).
package components

import deps.Dependency

class ComponentConfig

class ConfiguredComponent(val config: ComponentConfig, val dependency: Dependency) : Component

fun Component(config: ComponentConfig, dependency: Dependency): Component = ConfiguredComponent(config, dependency)
