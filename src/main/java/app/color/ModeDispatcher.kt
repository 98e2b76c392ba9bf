/*
 * Implements many unrelated callback interfaces in one class, choosing the behavior of each method
 * by the integer `mode` fixed at construction. Most methods pick one branch for a single mode
 * value and fall through to a default for every other mode. The modes are independent, and no
 * state is shared beyond `mode`. The companion object holds static cast and lookup helpers that do
 * not depend on `mode`.
 */
package app.color

import android.app.ApplicationExitInfo
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.graphics.ImageDecoder
import android.view.View
import android.view.ViewGroup
import android.window.OnBackInvokedCallback

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory

import app.ads.callbacks.ItemWrapper
import colorspace.TransferCurve
import com.yandex.div.internal.widget.tabs.DynamicCardHeightCalculator
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory
import com.yandex.div.internal.widget.tabs.MaxCardHeightCalculator
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout
import com.vallania.sdk.video.exo.drm.j_2
import com.vallania.sdk.video.exo.extractor.i_2
import com.vallania.sdk.video.exo.extractor.mp4.q_2
import com.vallania.sdk.video.exo.extractor.mp4.v_2
import com.vallania.sdk.video.exo.extractor.ogg.e_2
import extractors.BundledExtractor
import function.Mapper
import host.Host
import logging.LazyLogSupplier

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

import net.pubnative.lite.sdk.utils.AtomManager
import net.pubnative.lite.sdk.utils.ProxyUtils

class ModeDispatcher(@JvmField val mode: Int) :
    OnApplyWindowInsetsListener,
    HeightCalculatorFactory,
    j_2,
    TransferCurve,
    ExtractorsFactory,
    Mapper,
    i_2,
    com.vallania.sdk.video.guava.d_2,
    ProxyUtils.ProxyMethodHandler,
    LazyLogSupplier {

    /**
     * The `host` argument is ignored, and the instance always gets mode 11. Mode 11 matches no
     * branch below, so every method takes its default.
     */
    constructor(host: Host) : this(11)

    /**
     * In modes other than 15 and 16, the value is returned unchanged.
     */
    override fun applyTransferFunction(d: Double): Double = when (mode) {
        16 -> {
            // The curve works on the magnitude, and `copySign` restores the sign, so negative
            // inputs mirror positive ones.
            val magnitude = if (d < 0.0) -d else d
            // The curve is linear below 0.04045 and a 2.4 power above it. For example, -0.5 gives
            // a magnitude of 0.5, and 0.9479 × 0.5 + 0.0521 = 0.5261. Raising that to 2.4 gives
            // about 0.2141, which becomes -0.2141 with the sign restored.
            Math.copySign(
                if (magnitude < 0.04045) magnitude * 0.07739938080495357
                else Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4),
                d,
            )
        }

        15 -> {
            val magnitude = if (d < 0.0) -d else d
            // This is the inverse of mode 16. The threshold 0.0031308 is 0.04045 × 0.0774, and
            // 0.2141 raised to 1/2.4 is 0.5261. Subtracting 0.0521 and dividing by 0.9479 brings
            // it back to 0.5.
            Math.copySign(
                if (magnitude < 0.0031308049535603718) magnitude / 0.07739938080495357
                else (Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991,
                d,
            )
        }

        else -> d
    }

    /**
     * Outside mode 19, the cast to `v_2` throws if the input is null or of another type.
     */
    override fun apply(input: Any?): Any? = when (mode) {
        // A null list gives null. Each element is replaced by its `unwrap()` result.
        19 -> (input as List<ItemWrapper>?)?.map {
            it.unwrap()
        }

        else -> q_2.a((input as v_2))
    }

    override fun b(): Array<com.vallania.sdk.video.exo.extractor.d_2> {
        return when (mode) {
            20 -> q_2.c()
            else -> e_2.a()
        }
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
    )
    fun getExtractorConstructor(): Constructor<out Extractor?>? {
        var constructor: Constructor<out Extractor?>? = null
        // In mode 3 the result may be null, and callers must check it. Every other mode returns
        // the no-argument MIDI extractor constructor.
        return when (mode) {
            // `isAvailable` is invoked statically with a null receiver. Comparing with `true ==`
            // treats a non-Boolean or null result as unavailable.
            3 -> // stays null unless the FLAC extension reports itself available
                if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                        .getMethod("isAvailable").invoke(null)
                ) {
                    // This selects the constructor taking one primitive `Int`. Reflection failures
                    // propagate as the declared exceptions.
                    constructor = Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                        .asSubclass(Extractor::class.java)
                        .getConstructor(Int::class.javaPrimitiveType)
                    constructor
                } else {
                    constructor
                }

            else -> Class.forName("androidx.media3.decoder.midi.MidiExtractor")
                .asSubclass(Extractor::class.java)
                .getConstructor()
        }
    }

    /**
     * Each call builds a new one-element array with a new `BundledExtractor`.
     */
    override fun createExtractors(): Array<Extractor> = arrayOf(BundledExtractor())

    override fun getCardHeightCalculator(
        pageGroup: ViewGroup,
        measureTabHeightFn: HeightCalculatorFactory.MeasureTabHeightFn,
        getTabCountFn: HeightCalculatorFactory.GetTabCountFn
    ): ViewPagerFixedSizeLayout.HeightCalculator = when (mode) {
        // Mode 12 uses the dynamic calculator, and all other modes use the max-height calculator.
        12 -> DynamicCardHeightCalculator(pageGroup, measureTabHeightFn, getTabCountFn)
        else -> MaxCardHeightCalculator(pageGroup, measureTabHeightFn, getTabCountFn)
    }

    override fun handleMethod(proxy: Any?, method: Method?, args: Array<out Any?>?): Any? = when (mode) {
        25 -> AtomManager.a(proxy, method, args)
        else -> AtomManager.b(proxy, method, args)
    }

    // 135: system bars together with the display cutout
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = when (mode) {
        // Both branches pad the view by the inset edges and return the insets unchanged, so
        // dispatch continues with the same insets.
        5 -> {
            insets.getInsets(135).also { v.setPadding(it.left, it.top, it.right, it.bottom) }
            insets
        }
        else -> {
            insets.getInsets(135).also { v.setPadding(it.left, it.top, it.right, it.bottom) }
            insets
        }
    }

    /**
     * The same fixed message is returned in every mode.
     */
    override fun get(): Any = "Can't create ViewabilityTrackerParams"

    override fun release() {
        j_2.a()
    }

    companion object {
        @JvmStatic
        fun asApplicationExitInfo(input: Any?): ApplicationExitInfo {
            // This throws if `input` is null or not an `ApplicationExitInfo`.
            return input as ApplicationExitInfo
        }

        @JvmStatic
        fun isBackInvokedCallback(input: Any?): Boolean {
            // This returns false for null.
            return input is OnBackInvokedCallback
        }

        @JvmStatic
        fun asImageDecoderSource(input: Any?): ImageDecoder.Source {
            return input as ImageDecoder.Source
        }

        @JvmStatic
        fun setPreferredColorSpace(options: BitmapFactory.Options, colorSpace: ColorSpace?) {
            // Passing null is allowed and clears any preferred space previously set on `options`.
            options.inPreferredColorSpace = colorSpace
        }

        @JvmStatic
        fun extendedSrgb(): ColorSpace.Named {
            return ColorSpace.Named.EXTENDED_SRGB
        }

        @JvmStatic
        fun linearExtendedSrgb(): ColorSpace.Named {
            return ColorSpace.Named.LINEAR_EXTENDED_SRGB
        }

        @JvmStatic
        fun linearSrgb(): ColorSpace.Named {
            return ColorSpace.Named.LINEAR_SRGB
        }
    }
}
