/*
 * Maps color spaces between the Android platform `ColorSpace` and the library's `ColorSpaceSpec`
 * in both directions, and applies a platform RGB space's transfer curves to single values. Each
 * direction checks the sixteen named spaces before anything else, so a named RGB space becomes its
 * shared constant rather than a fresh field-by-field copy. Other RGB spaces are rebuilt from their
 * primaries, white point and either parametric transfer coefficients or wrapped curve functions.
 * Anything unmatched becomes sRGB.
 */
package app.color

import android.graphics.ColorSpace

import colorspace.ColorSpaceSpec
import colorspace.ColorSpaces
import colorspace.RgbSpec
import colorspace.TransferParams
import colorspace.WhitePoint

/**
 * Converts the platform [ColorSpace] to the matching [ColorSpaceSpec].
 *
 * Named spaces map to their constants, other RGB spaces are converted field by field,
 * and anything else falls back to sRGB.
 */
fun ColorSpace.toColorSpaceSpec(): ColorSpaceSpec {
    // Each named case compares `id` with the enum ordinal, because the platform gives named spaces
    // an id equal to their `Named` ordinal. These cases come before the `Rgb` type check, so
    // Display P3 returns `ColorSpaces.DisplayP3` and is not converted field by field.
    return when {
        id == ColorSpace.Named.SRGB.ordinal -> ColorSpaces.Srgb
        id == ColorSpace.Named.ACES.ordinal -> ColorSpaces.Aces
        id == ColorSpace.Named.ACESCG.ordinal -> ColorSpaces.Acescg
        id == ColorSpace.Named.ADOBE_RGB.ordinal -> ColorSpaces.AdobeRgb
        id == ColorSpace.Named.BT2020.ordinal -> ColorSpaces.Bt2020
        id == ColorSpace.Named.BT709.ordinal -> ColorSpaces.Bt709
        id == ColorSpace.Named.CIE_LAB.ordinal -> ColorSpaces.CieLab
        id == ColorSpace.Named.CIE_XYZ.ordinal -> ColorSpaces.CieXyz
        id == ColorSpace.Named.DCI_P3.ordinal -> ColorSpaces.DciP3
        id == ColorSpace.Named.DISPLAY_P3.ordinal -> ColorSpaces.DisplayP3
        id == ColorSpace.Named.EXTENDED_SRGB.ordinal -> ColorSpaces.ExtendedSrgb
        id == ColorSpace.Named.LINEAR_EXTENDED_SRGB.ordinal -> ColorSpaces.LinearExtendedSrgb
        id == ColorSpace.Named.LINEAR_SRGB.ordinal -> ColorSpaces.LinearSrgb
        id == ColorSpace.Named.NTSC_1953.ordinal -> ColorSpaces.Ntsc1953
        id == ColorSpace.Named.PRO_PHOTO_RGB.ordinal -> ColorSpaces.ProPhotoRgb
        id == ColorSpace.Named.SMPTE_C.ordinal -> ColorSpaces.SmpteC
        // Reached only by RGB spaces whose id matches none of the named ordinals above.
        this is ColorSpace.Rgb -> this.toRgbSpec()
        else -> ColorSpaces.Srgb
    }
}

/**
 * Converts this [ColorSpaceSpec] to the platform [ColorSpace], falling back to sRGB.
 */
fun ColorSpaceSpec.toColorSpace(): ColorSpace {
    // `when (this)` compares by equality, so any spec equal to a named constant resolves to the
    // platform singleton before the `RgbSpec` branch is tried.
    return when (this) {
        ColorSpaces.Srgb -> ColorSpace.get(ColorSpace.Named.SRGB)
        ColorSpaces.Aces -> ColorSpace.get(ColorSpace.Named.ACES)
        ColorSpaces.Acescg -> ColorSpace.get(ColorSpace.Named.ACESCG)
        ColorSpaces.AdobeRgb -> ColorSpace.get(ColorSpace.Named.ADOBE_RGB)
        ColorSpaces.Bt2020 -> ColorSpace.get(ColorSpace.Named.BT2020)
        ColorSpaces.Bt709 -> ColorSpace.get(ColorSpace.Named.BT709)
        ColorSpaces.CieLab -> ColorSpace.get(ColorSpace.Named.CIE_LAB)
        ColorSpaces.CieXyz -> ColorSpace.get(ColorSpace.Named.CIE_XYZ)
        ColorSpaces.DciP3 -> ColorSpace.get(ColorSpace.Named.DCI_P3)
        ColorSpaces.DisplayP3 -> ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
        ColorSpaces.ExtendedSrgb -> ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB)
        ColorSpaces.LinearExtendedSrgb -> ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB)
        ColorSpaces.LinearSrgb -> ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)
        ColorSpaces.Ntsc1953 -> ColorSpace.get(ColorSpace.Named.NTSC_1953)
        ColorSpaces.ProPhotoRgb -> ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB)
        ColorSpaces.SmpteC -> ColorSpace.get(ColorSpace.Named.SMPTE_C)
        is RgbSpec -> {
            // The platform constructor takes a, b, c, d, e, f and then gamma, which differs from
            // the `TransferParams` order used in `toRgbSpec`.
            val transferParams = transferParameters?.let {
                ColorSpace.Rgb.TransferParameters(
                    it.a,
                    it.b,
                    it.c,
                    it.d,
                    it.e,
                    it.f,
                    it.gamma,
                )
            }

            // With parametric coefficients, the platform derives both curves from them. This
            // overload takes no min or max, so the spec's range is not passed here.
            if (transferParams != null) {
                ColorSpace.Rgb(
                    name,
                    primaries,
                    whitePoint.toXyz(),
                    transferParams,
                )
            } else {
                // Without coefficients, `oetf` and `eotf` are wrapped with selectors 0 and 1, and
                // the spec's `min` and `max` set the component range.
                ColorSpace.Rgb(
                    name,
                    primaries,
                    whitePoint.toXyz(),
                    TransferFunction(oetf, 0),
                    TransferFunction(eotf, 1),
                    min,
                    max,
                )
            }
        }
        else -> ColorSpace.get(ColorSpace.Named.SRGB)
    }
}

private fun ColorSpace.Rgb.toRgbSpec(): RgbSpec {
    // Gamma (`g`) comes first here, but last when building platform parameters. Both orders must
    // stay matched to their constructors.
    val transferParams = transferParameters?.let {
        TransferParams(
            it.g,
            it.a,
            it.b,
            it.c,
            it.d,
            it.e,
            it.f,
        )
    }

    // Normalize an XYZ white point to xy chromaticity coordinates
    val normalizedWhitePoint = if (whitePoint.size == 3) {
        // XYZ is projected to xy by dividing by the component sum. For example, (0.9505, 1.0,
        // 1.089) gives a sum of 3.0395, which yields x ≈ 0.3127 and y ≈ 0.3290.
        val sum = whitePoint[0] + whitePoint[1] + whitePoint[2]
        WhitePoint(whitePoint[0] / sum, whitePoint[1] / sum)
    } else {
        // Any other size is taken as xy already, and only the first two entries are read.
        WhitePoint(whitePoint[0], whitePoint[1])
    }

    // Only component 0's min and max are recorded, so one range stands for all channels. The two
    // `RgbFunction` wrappers keep this space, with selectors 0 and 1.
    return RgbSpec(
        name,
        primaries,
        normalizedWhitePoint,
        transform,
        RgbFunction(this, 0),
        RgbFunction(this, 1),
        getMinValue(0),
        getMaxValue(0),
        transferParams,
        id,
    )
}

/**
 * The cast throws `ClassCastException` for non-RGB spaces such as CIE Lab or CIE XYZ.
 */
fun ColorSpace.applyOetf(value: Double): Double {
    return (this as ColorSpace.Rgb).oetf.applyAsDouble(value)
}

/**
 * It has the same RGB-only precondition as `applyOetf`, and throws for any other space.
 */
fun ColorSpace.applyEotf(value: Double): Double {
    return (this as ColorSpace.Rgb).eotf.applyAsDouble(value)
}
