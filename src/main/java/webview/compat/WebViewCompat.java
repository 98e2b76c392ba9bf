package webview.compat;

import app.adapters.CallbackAdapter;
import adapters.EglWindow;
import adapters.FeatureFlags;
import app.callbacks.MultiListener;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

import proxy.InvocationHandlerAdapter;
import proxy.ProxyFactory;

public abstract class WebViewCompat {

    public static final int DEFAULT_FLAGS = 0;

    static {
        // Parses fixed strings at class load; the results are discarded.
        Uri.parse("*");
        Uri.parse("");
    }

    public static void addDocumentStartScript(
            WebView webView,
            String script,
            Set<String> ruleSet
    ) {
        // Each feature method checks its flag first and throws before touching the provider.
        if (!FeatureFlags.DOCUMENT_START_SCRIPT.isSupported()) {
            throw FeatureFlags.unsupportedOperation();
        }

        // The returned handler is wrapped in a proxy but not kept, so the caller cannot remove the
        // script afterwards.
        ScriptHandlerBoundaryInterface scriptHandler = (ScriptHandlerBoundaryInterface) ProxyFactory.createProxy(
                ScriptHandlerBoundaryInterface.class,
                ((WebViewProviderBoundaryInterface) createProvider(webView).target)
                        .addDocumentStartJavaScript(script, ruleSet.toArray(new String[0]))
        );
    }

    public static void addWebMessageListener(
            WebView webView,
            String jsObjectName,
            Set<String> ruleSet,
            WebMessageHandler listener
    ) {
        if (!FeatureFlags.WEB_MESSAGE_LISTENER.isSupported()) {
            throw FeatureFlags.unsupportedOperation();
        }

        MultiListener wrapper = createProvider(webView);
        String[] rules = ruleSet.toArray(new String[0]);
        WebViewProviderBoundaryInterface provider = (WebViewProviderBoundaryInterface) wrapper.target;
        // The listener is reached through an adapter that is wrapped in an invocation handler
        // before crossing the boundary interface.
        CallbackAdapter adapter = new CallbackAdapter(0);
        adapter.handler = listener;
        provider.addWebMessageListener(jsObjectName, rules, new InvocationHandlerAdapter(adapter, 0));
    }

    public static PackageInfo getWebViewPackageInfo()
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Looked up by reflection; any lookup or call failure surfaces as the declared checked
        // exceptions.
        Class<?> webViewFactoryClass = Class.forName("android.webkit.WebViewFactory");
        Method method = webViewFactoryClass.getMethod("getLoadedPackageInfo", (Class<?>[]) null);
        // Static method invoked with a null receiver and no arguments.
        return (PackageInfo) method.invoke(null, (Object[]) null);
    }

    /** Wraps the provider boundary interface created for the given WebView. */
    public static MultiListener createProvider(WebView webView) {
        // A new wrapper is built on every call; nothing is cached per WebView.
        WebViewProviderBoundaryInterface boundaryInterface =
                EglWindow.factory.createWebView(webView);
        MultiListener wrapper = new MultiListener();
        wrapper.target = boundaryInterface;
        return wrapper;
    }

    public static String getVariationsHeader() {
        if (!FeatureFlags.VARIATIONS_HEADER.isSupported()) {
            throw FeatureFlags.unsupportedOperation();
        }
        // Read through the factory statics, not a per-WebView provider.
        return EglWindow.factory.getStatics().getVariationsHeader();
    }

    /**
     * Removes by object name only, matching the name passed to addWebMessageListener.
     */
    public static void removeWebMessageListener(
            WebView webView,
            String jsObjectName
    ) {
        if (!FeatureFlags.WEB_MESSAGE_LISTENER.isSupported()) {
            throw FeatureFlags.unsupportedOperation();
        }
        ((WebViewProviderBoundaryInterface) createProvider(webView).target).removeWebMessageListener(jsObjectName);
    }

    /** Mutes or unmutes the audio of the given WebView. */
    public static void setAudioMuted(WebView webView, boolean muted) {
        if (!FeatureFlags.AUDIO_MUTE.isSupported()) {
            throw FeatureFlags.unsupportedOperation();
        }
        ((WebViewProviderBoundaryInterface) createProvider(webView).target).setAudioMuted(muted);
    }
}
