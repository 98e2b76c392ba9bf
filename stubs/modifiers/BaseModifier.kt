// Stand-in for Compose's empty Modifier under a compiled name (reached only through compiled composables).
package modifiers

object BaseModifier
