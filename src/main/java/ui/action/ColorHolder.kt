/*
 * Holds a theme Color and exposes it under the FlagStore type.
 */
package ui.action

import theme.Color

class ColorHolder(val color: Color): FlagStore
