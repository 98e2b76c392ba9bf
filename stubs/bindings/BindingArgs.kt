// Stand-in for a DI library's binding arguments under a short name: a component's configuration and dependency.
package bindings

class BindingArgs(val config: Any?, val dependency: Any?)
