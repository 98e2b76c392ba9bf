package app.svg;

/**
 * Alignment used when an SVG document is fitted into a viewport with a
 * different aspect ratio.
 */
public enum AspectRatioAlign {
    /**
     * "none" means no forced alignment; the rest name horizontal then vertical placement.
     */
    none, xMinYMin, xMidYMin, xMaxYMin,
    xMinYMid, xMidYMid, xMaxYMid,
    xMinYMax, xMidYMax, xMaxYMax,
}
