/*
 * Bundles many unrelated callback interfaces into one final class, so a single instance can be
 * handed to any of them, with an int mode fixed at construction telling the instance which variant
 * it stands for. Only a(Object), createExtractors and get branch on mode. Every other method
 * ignores it and either forwards its arguments to a static helper, checks fixed frame-id codes, or
 * only touches a field. The class holds no state besides the final mode.
 */
package app.ads5;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.facebook.login.widget.LoginButton;
import com.yandex.div.json.TemplateParsingEnvironment;
import com.vallania.sdk.video.exo.mediacodec.a0_2;
import com.vallania.sdk.video.exo.mediacodec.b0_2;
import com.vallania.sdk.video.exo.mediacodec.p_2;
import com.vallania.sdk.video.exo.mediacodec.u_2;
import com.vallania.sdk.video.exo.mediacodec.w_2;

import java.util.List;

import controllers.BottomActionsController;

import org.zaldetra.sdk.ads.banner.render.ApplyInsetUseCase;

import listeners.ViewListener;

import yads.ak1;
import yads.ao0;
import yads.d6_2;
import yads.dm2;
import yads.du;
import yads.nf2;
import yads.ng1;
import yads.nq0;
import yads.sq0;
import yads.wq_2;
import yads.xq;

public final class ConfigDispatcher implements logging.LazyLogSupplier, handlers.EventHandler, result.ActivityResultCallback, ViewListener, TemplateParsingEnvironment.TemplateFactory, a0_2, u_2, callbacks.ValueCallback, sq0, ng1, du, wq_2 {

    public final int mode;

    /**
     * Any int is accepted here; a value with no matching case simply falls to each switch's
     * default branch.
     */
    public ConfigDispatcher(int value) {
        this.mode = value;
    }

    @Override
    public final int a(Object obj) {
        // The cast throws ClassCastException for a non-p_2 argument before mode is read. Only mode
        // 21 calls b0_2.a, and every other mode, including those used by createExtractors or get,
        // goes to b0_2.b.
        p_2 info = (p_2) obj;
        switch (this.mode) {
            case 21:
                return b0_2.a(info);
            default:
                return b0_2.b(info);
        }
    }

    /**
     * Nothing is done with the controller beyond the cast and the field read, so this can only
     * throw: ClassCastException for another type, or NullPointerException when the argument or its
     * delegate field is null.
     */
    @Override
    public final void accept(Object p0) {
        ((BottomActionsController) p0).delegate.getClass();
    }

    @Override
    public final nq0[] createExtractors() {
        // The default label is written first, but Java still matches case 25 exactly, so mode 25
        // calls ak1.a and every other mode calls dm2.a.
        switch (this.mode) {
            default:
                return dm2.a();
            case 25:
                return ak1.a();
        }
    }

    // Matches the ID3 frame ids "COMM" and "MLLT"; the last character is optional for major version 2.
    @Override
    public final boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        // With i = 3, the bytes C, O, M, X fail the first test because the fourth byte must be
        // 'M', fall through to the MLLT test and return false. With i = 2 the same bytes return
        // true, because the fourth byte is ignored.
        if (((i2 != 67) || (i3 != 79) || (i4 != 77)) || ((i5 != 77) && (i != 2))) {
            return (i2 == 77) && (i3 == 76) && (i4 == 76) && ((i5 == 84) || (i == 2));
        }
        return true;
    }

    @Override
    public final xq fromBundle(Bundle bundle) {
        return d6_2.a(bundle);
    }

    @Override
    public final Object get() {
        // Modes 0 to 15 each pick one fixed message. Any other mode, negative or large, returns
        // the default "Can't create Color" text, so this never returns null.
        switch (this.mode) {
            case 0:
                return "PlaceholderSource don't found. Can't create Image";
            case 1:
                return "PlaceholderSource don't found. Set one of: name, color, gradient";
            case 2:
                return "ColorSource don't found. Can't parse context color";
            case 3:
                return "ColorSource don't found. Can't create context gradient";
            case 4:
                return "ColorSource don't found. Can't parse color";
            case 5:
                return "ColorSource don't found. Can't create Gradient";
            case 6:
                return "ColorSource don't found. Set one of: color, gradient, context_color, context_gradient";
            case 7:
                return "Failed to parse all colors. Check if colors are specified correctly.";
            case 8:
                return "BackgroundSource don't found. Can't create Color";
            case 9:
                return "Not all colors were parsed, check if the colors are specified correctly";
            case 10:
                return "BackgroundSource don't found. Can't create Image";
            case 11:
                return "BackgroundSource don't found. Set one of: color, gradient";
            case 12:
                return "ResourceSource don't found. Set one of: html, xml";
            case 13:
                return "ResourceSource don't found. Set one of: base64, url, payload";
            case 14:
                return "BrokenCreativeDetector algorithms is empty";
            case 15:
                return "Not all BrokenCreativeDetector algorithms were applied, check if the algorithms are specified correctly";
            default:
                return "PlaceholderSource don't found. Can't create Color";
        }
    }

    @Override
    public final void invoke(Object p0) {
        // The cast fails with ClassCastException for any argument that is not an nf2, before ao0.b
        // is reached.
        ao0.b((nf2) p0);
    }

    @Override
    public final void onActivityResult(Object p0) {
        // Only reads LoginButton's static field; the value is not used.
        int ignored = LoginButton.y;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return ApplyInsetUseCase.a(view, windowInsetsCompat);
    }

    /**
     * An overload unrelated to a(Object) that does not read mode; any w_2 thrown by b0_2.a
     * propagates to the caller unchanged.
     */
    @Override
    public final List a(String str, boolean z, boolean z2) throws w_2 {
        return b0_2.a(str, z, z2);
    }
}
