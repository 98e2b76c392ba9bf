/*
 * Holds one shared, fixed-size list of quality modes in the order SHARP, AUTO, SMOOTH.
 */
package app.bubble.overlay;

import java.util.Arrays;
import java.util.List;

import app.live.jobs.QualityMode;


public abstract class ScaleModes {

    public static final List<QualityMode> scaleModes = Arrays.asList(new QualityMode[]{QualityMode.SHARP, QualityMode.AUTO, QualityMode.SMOOTH});
}
