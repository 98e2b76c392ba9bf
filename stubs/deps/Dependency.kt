// Stand-in for a DI library's dependency under a short name.
package deps

class Dependency
