/*
 * Groups a scene session with its staged component instances and a nullable mic flag.
 */
package app.scene

import app.layout.ComponentInstance

data class Step(
    val session: SceneSession,
    val stage: List<ComponentInstance>,
    val mic: Boolean?
)
