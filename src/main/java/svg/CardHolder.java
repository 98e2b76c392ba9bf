package svg;

import java.util.HashSet;
import java.util.Set;

/**
 * The conditional-processing attributes of an element (requiredFeatures, requiredExtensions,
 * systemLanguage, requiredFormats, requiredFonts), as SvgConditionalElement keeps them.
 */
public interface CardHolder {
    void setRequiredFeatures(HashSet features);

    Set getRequiredFeatures();

    void setRequiredExtensions(String extensions);

    String getRequiredExtensions();

    void setSystemLanguage(HashSet languages);

    Set getSystemLanguage();

    void setRequiredFormats(HashSet formats);

    Set getRequiredFormats();

    void setRequiredFonts(HashSet fonts);

    Set getRequiredFonts();
}
