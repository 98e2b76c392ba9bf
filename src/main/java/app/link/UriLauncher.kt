/*
 * Opens a URI by offering it to each UriHandler in launchers order, then falling back by scheme if
 * none accepts it. Unclaimed http and https URIs go to the executor's ExecutorService, other
 * schemes are opened through the context, and a URI without a scheme is logged and reported as
 * UrlOpenResult.INVALID.
 */
package app.link

import android.content.Context
import android.net.Uri
import app.ads3.FillModeParser
import app.imaging.TypedDispatcher
import app.live.dialog.Analytics
import app.tasks2.ActionCallback
import app.util3.Handler2
import app.util3.MainThread
import app.util3.SafeConsumer
import app.util3.UrlOpenResult
import app.util3.openUrl
import app.util3.parseUriLenient
import handlers.ParsedUriHandler
import handlers.UriHandler
import handlers.WebUriHandler
import java.util.concurrent.ExecutorService
import weblinks.WebLinkHandler

object UriLauncher {
    val executor = WebLinkHandler(23)
    val webHandler: WebUriHandler
    val parsedHandler: ParsedUriHandler
    val launchers: List<UriHandler>

    /**
     * webHandler and parsedHandler share one TypedDispatcher; launchers puts them ahead of a
     * default-constructed WebUriHandler, and that order decides which handler claims a URI.
     */
    init {
        // Both handlers share one dispatcher instance
        val dispatcher = TypedDispatcher(3)
        webHandler = WebUriHandler(dispatcher, executor)
        parsedHandler = ParsedUriHandler(
            dispatcher,
            FillModeParser()
        )
        launchers = listOf(webHandler, parsedHandler, WebUriHandler())
    }

    @JvmStatic
    fun launchUrl(
        context: Context,
        url: String,
        callback: SafeConsumer<*>?
    ) {
        launch(
            context, url.parseUriLenient(),
            callback
        )
    }

    @JvmStatic
    fun launch(
        context: Context,
        uri: Uri,
        handler: Handler2?
    ) {
        // The first launcher whose canHandle returns true takes the URI, and the scheme fallback
        // below is skipped.
        for (launcher in launchers) {
            if (launcher.canHandle(uri)) {
                launcher.handle(context, uri, handler)
                return
            }
        }
        // Web links are opened on the executor, other schemes directly
        if (uri.scheme == "http" || uri.scheme == "https") {
            // The task queued on the executor gets the application context rather than the
            // caller's context.
            val appContext = context.applicationContext
            (executor.executorService as ExecutorService).execute(ActionCallback(executor, appContext, uri, handler, 19))
        } else if (uri.scheme != null) {
            MainThread.post(
                context.openUrl(uri.toString()),
                handler
            )
        } else {
            Analytics.log(
                "IntentLauncher", true,
                "launch - Invalid uri: %s", uri
            )
            MainThread.post(
                UrlOpenResult.INVALID,
                handler
            )
        }
    }
}
