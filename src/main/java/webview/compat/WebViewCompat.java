/*
 * Static helpers that reach WebView features beyond the platform API through the androidx
 * support-library boundary. Each feature method first checks its WebViewFeatureInternal flag and
 * throws the library's unsupported-operation exception when the installed WebView lacks that
 * feature. It then gets a new provider for the WebView from createProvider and forwards the call.
 * Origin rule sets are passed on as String arrays built from the given Set, and
 * getWebViewPackageInfo uses reflection on the platform WebViewFactory class instead.
 */
package webview.compat;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;

import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public abstract class WebViewCompat {

    public static final int DEFAULT_FLAGS = 0;

    static {
        Uri.parse("*");
        Uri.parse("");
    }

    public static void addDocumentStartScript(
            WebView webView,
            String script,
            Set<String> ruleSet
    ) {
        if (!WebViewFeatureInternal.DOCUMENT_START_SCRIPT.isSupported()) {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }

        // The rule set becomes a String array in the Set's iteration order before it is passed
        // along with the script.
        ScriptHandlerBoundaryInterface scriptHandler = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                ScriptHandlerBoundaryInterface.class,
                createProvider(webView)
                        .addDocumentStartJavaScript(script, ruleSet.toArray(new String[0]))
        );
    }

    public static void addWebMessageListener(
            WebView webView,
            String jsObjectName,
            Set<String> ruleSet,
            WebMessageHandler listener
    ) {
        if (!WebViewFeatureInternal.WEB_MESSAGE_LISTENER.isSupported()) {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }

        // The rules are copied into an array first, so later changes to the Set do not affect this
        // registration.
        String[] rules = ruleSet.toArray(new String[0]);
        WebViewProviderBoundaryInterface provider = createProvider(webView);
        // The caller's handler is wrapped in an adapter, and the adapter reaches the WebView side
        // as a reflection invocation handler.
        WebMessageListenerAdapter adapter = new WebMessageListenerAdapter();
        adapter.handler = listener;
        provider.addWebMessageListener(jsObjectName, rules, BoundaryInterfaceReflectionUtil.createInvocationHandlerFor(adapter));
    }

    public static PackageInfo getWebViewPackageInfo()
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // WebViewFactory is looked up by name, and its static no-argument getLoadedPackageInfo is
        // invoked with a null receiver; any reflective failure surfaces as one of the declared
        // checked exceptions.
        Class<?> webViewFactoryClass = Class.forName("android.webkit.WebViewFactory");
        Method method = webViewFactoryClass.getMethod("getLoadedPackageInfo", (Class<?>[]) null);
        return (PackageInfo) method.invoke(null, (Object[]) null);
    }

    /** The provider boundary interface created for the given WebView. */
    public static WebViewProviderBoundaryInterface createProvider(WebView webView) {
        // A new provider is asked for on every call; nothing is cached per WebView.
        return WebViewGlueCommunicator.getFactory().createWebView(webView);
    }

    public static String getVariationsHeader() {
        if (!WebViewFeatureInternal.GET_VARIATIONS_HEADER.isSupported()) {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }
        // This reads from the factory's statics rather than from a per-WebView provider, so no
        // WebView is needed.
        return WebViewGlueCommunicator.getFactory().getStatics().getVariationsHeader();
    }

    public static void removeWebMessageListener(
            WebView webView,
            String jsObjectName
    ) {
        if (!WebViewFeatureInternal.WEB_MESSAGE_LISTENER.isSupported()) {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }
        // The listener is removed by the same jsObjectName it was added under.
        createProvider(webView).removeWebMessageListener(jsObjectName);
    }

    /** Mutes or unmutes the audio of the given WebView. */
    public static void setAudioMuted(WebView webView, boolean muted) {
        if (!WebViewFeatureInternal.MUTE_AUDIO.isSupported()) {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }
        createProvider(webView).setAudioMuted(muted);
    }
}
