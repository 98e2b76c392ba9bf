package app.layout

/** The whole extent of the frame along the axis ("fill"). */
data object FullCoordinate : Coordinate
