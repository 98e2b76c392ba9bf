/*
 * Bundles a component instance with its template so both travel together.
 */
package app.effects

import app.layout.ComponentInstance
import app.layout.ComponentTemplate

class InstanceTemplatePair(val instance: ComponentInstance, val template: ComponentTemplate)
