/*
 * Base class for SVG elements that carry a transform and conditional-processing tests: required
 * features, extensions, system languages, formats and fonts. Each test is a plain field exposed
 * through a getter and setter required by CardHolder, and each starts as null until it is set.
 * Setters store the given reference itself, so later changes to a passed set are visible through
 * the getters.
 */
package svg;

import android.graphics.Matrix;

import java.util.HashSet;
import java.util.Set;

public abstract class SvgConditionalElement extends FlagStore implements Transformable, CardHolder {
    public Matrix transform;
    public HashSet requiredFeatures = null;
    /**
     * Unlike the other tests, extensions are kept as a single string rather than a set.
     */
    public String requiredExtensions = null;
    public HashSet systemLanguage = null;
    public HashSet requiredFormats = null;
    public HashSet requiredFonts = null;

    @Override
    public final void setRequiredFormats(HashSet hashSet) {
        this.requiredFormats = hashSet;
    }

    @Override
    public final void setRequiredFeatures(HashSet hashSet) {
        this.requiredFeatures = hashSet;
    }

    @Override
    public final void setSystemLanguage(HashSet hashSet) {
        this.systemLanguage = hashSet;
    }

    @Override
    public final void setRequiredFonts(HashSet hashSet) {
        this.requiredFonts = hashSet;
    }

    @Override
    public final String getRequiredExtensions() {
        return this.requiredExtensions;
    }

    @Override
    public final Set getRequiredFeatures() {
        return this.requiredFeatures;
    }

    @Override
    public final Set getRequiredFonts() {
        return this.requiredFonts;
    }

    @Override
    public final Set getRequiredFormats() {
        return this.requiredFormats;
    }

    @Override
    public final Set getSystemLanguage() {
        return this.systemLanguage;
    }

    @Override
    public final void setRequiredExtensions(String str) {
        this.requiredExtensions = str;
    }

    @Override // svg.Transformable
    public final void setTransform(Matrix matrix) {
        this.transform = matrix;
    }
}
