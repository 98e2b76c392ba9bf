/*
 * Connects the platform's view translation to semantics nodes. requestTranslation turns each
 * requested virtual id whose node has text into a request carrying that text under android:text.
 * Responses arrive through dispatchTranslationResponses, which applies them at once on the main
 * thread and posts the work to the view otherwise. applyTranslatedText hands each translated text
 * to the node's substituteText action.
 */
package app.ui7

import android.os.Build
import android.os.Looper
import android.util.LongSparseArray
import android.view.translation.TranslationRequestValue
import android.view.translation.TranslationResponseValue
import android.view.translation.ViewTranslationRequest
import android.view.translation.ViewTranslationResponse
import app.collection.LongSparseArrayKeyIterator
import app.launcher.CameraLiveLauncher
import app.menu.MenuPresenter
import ads.animation.ChatPostRunnable
import app.semantics.SemanticsAction
import app.semantics.SemanticsActions
import app.semantics.SemanticsNode
import app.semantics.SemanticsProperties
import app.text.TextHolder
import java.util.function.Consumer

object ViewTranslationHelper {
    fun dispatchTranslationResponses(owner: AccessibilityBridge, response: LongSparseArray<ViewTranslationResponse>) {
        // View translation requires API 31 (S); on older releases responses are dropped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return
        }
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            applyTranslatedText(owner, response)
        } else {
            // Off the main thread, the owner and responses are posted to the view's queue.
            owner.view.post(ChatPostRunnable(8, owner, response))
        }
    }

    fun requestTranslation(bridge: AccessibilityBridge, virtualViewIds: LongArray, translationCapabilities: IntArray, requestsCollector: Consumer<ViewTranslationRequest>) {
        for (id in virtualViewIds) {
            // Ids are narrowed to Int to index the current node map; ids with no entry or with a
            // null node are skipped.
            val nodeState = bridge.currentSemanticsNodes()[id.toInt()] as SemanticsNodeState?
            if (nodeState != null) {
                val semanticsNode: SemanticsNode? = nodeState.node
                if (semanticsNode != null) {
                    val autofillId = bridge.view.autofillId
                    // The request is keyed by the host view's autofill id and the node's id.
                    val builder: ViewTranslationRequest.Builder = ViewTranslationRequest.Builder(autofillId, semanticsNode.id)
                    // The text entries are passed to join with a newline separator; nodes whose
                    // unmerged config has no text entry produce no request.
                    val list = MenuPresenter.getOrNull(semanticsNode.unmergedConfig, SemanticsProperties.text) as List<*>?
                    val joined: String? = if (list != null) CameraLiveLauncher.join("\n", list) else null
                    if (joined != null) {
                        builder.setValue("android:text", TranslationRequestValue.forText(TextHolder(joined)))
                        requestsCollector.accept(builder.build())
                    }
                }
            }
        }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun applyTranslatedText(bridge: AccessibilityBridge, responses: LongSparseArray<ViewTranslationResponse>) {
        val iterator = LongSparseArrayKeyIterator(responses)
        // Each response is matched back to its node by the same narrowed id.
        while (iterator.hasNext()) {
            val semanticsId: Long = iterator.nextLong()
            val translationResponse: ViewTranslationResponse? = responses.get(semanticsId)
            if (translationResponse != null) {
                // Only the android:text value is read; responses without it, or without text, are
                // skipped.
                val responseValue: TranslationResponseValue? = translationResponse.getValue("android:text")
                if (responseValue != null) {
                    val translatedText: CharSequence? = responseValue.getText()
                    if (translatedText != null) {
                        val nodeState = bridge.currentSemanticsNodes()[semanticsId.toInt()] as SemanticsNodeState?
                        if (nodeState != null) {
                            val semanticsNode: SemanticsNode? = nodeState.node
                            if (semanticsNode != null) {
                                // The translated text reaches the node only through its
                                // substituteText action; nodes without the action or its callback
                                // are left as they are.
                                val textSetter = MenuPresenter.getOrNull(
                                    semanticsNode.unmergedConfig,
                                    SemanticsActions.substituteText
                                ) as SemanticsAction<*>?
                                if (textSetter != null) {
                                    val callback = textSetter.action as ((Any?) -> Any?)?
                                    if (callback != null) {
                                        callback.invoke(TextHolder(translatedText.toString())) as Boolean?
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
