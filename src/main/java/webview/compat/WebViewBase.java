package webview.compat;

/**
 * Base type of the reply proxy handed to {@link WebMessageHandler}.
 */
public abstract class WebViewBase {

}
