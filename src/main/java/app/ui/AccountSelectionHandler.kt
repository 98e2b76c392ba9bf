/*
 * Dispatches a one-argument callback to one of three behaviours chosen by caseIndex, and the seven
 * untyped fields hold whatever that case casts them back to. Case 0 stores a chosen bitmap for a
 * dialog option and redraws it. Case 1 applies a newly picked account to the broadcast form and
 * its preferences. Any other index fills a list scope with fixed leading items, one item per group
 * index and a trailing placeholder. Each case returns Unit, and a field or argument of the wrong
 * type fails with a ClassCastException only when invoked.
 */
package app.ui

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.PageFbAccount
import com.dalnetix.lily.live.services.AccountRepository
import i60.ActionLambda
import app.ui6.EmptyLambda
import app.ui6.ListItemLambda
import app.ui6.ListState
import app.ui6.PolicyItemLambda
import app.ui6.RemoveAdsItem
import app.ui6.placeholderContent

class AccountSelectionHandler : kotlin.jvm.functions.Function1<Any?, Any?> {
    val caseIndex: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val sixth: Any?
    val seventh: Any?

    constructor(
        repository: AccountRepository,
        selectedText: TextView,
        titleInput: EditText,
        contentPanel: RelativeLayout,
        descriptionInput: EditText,
        optionsPanel: RelativeLayout,
        favorite: View
    ) {
        caseIndex = 1
        first = repository
        second = selectedText
        third = titleInput
        fourth = contentPanel
        fifth = descriptionInput
        sixth = optionsPanel
        seventh = favorite
    }

    /**
     * Arguments bind by name, so the second positional argument fills third, the third fills
     * fourth and the fourth fills second; callers must pass them in this order for the casts in
     * invoke to match.
     */
    constructor(first: Any?, third: Any?, fourth: Any?, second: Any?, fifth: Any?, sixth: Any?, seventh: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.first = first
        this.third = third
        this.fourth = fourth
        this.second = second
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
    }

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val host = first as DialogHost
                val option = third as Image2
                val preview = fourth as ImageView
                val header = second as TextView
                val list = fifth as TextView
                val hint = sixth as TextView
                val problemBitmap = seventh as Bitmap
                val selectedBitmap = p1 as Bitmap?
                if (selectedBitmap != null) {
                    // A null argument means nothing was picked, so both maps and the views stay
                    // unchanged; otherwise the bitmap is recorded under the option key in both
                    // options and pending before the views are rebound and the host rebuilt.
                    host.options.put(option.key, selectedBitmap)
                    host.pending.put(option.key, selectedBitmap)
                    DialogHost.bindOptionViews(host, option, preview, header, list, hint, problemBitmap)
                    host.rebuild()
                }
                return Unit
            }
            1 -> {
                val repository = first as AccountRepository
                val selectedText = second as TextView
                val titleInput = third as EditText
                val contentPanel = fourth as RelativeLayout
                val descriptionInput = fifth as EditText
                val optionsPanel = sixth as RelativeLayout
                val favorite = seventh as View
                val account = p1 as PageFbAccount
                repository.getBroadcastManager().selectedAccount = account
                // The id is written with apply(), so the preference is saved asynchronously while
                // the views below update at once.
                repository.getSharedPreferences().edit().putString("FACEBOOK_NAME_SELECTED", account.id).apply()
                selectedText.text = account.name
                // The title is the account name, a space and the localized broadcast title, read
                // through the content panel's resources.
                titleInput.setText(account.name + " " + contentPanel.resources.getString(R.string.broadcast_title))
                // Use the saved description if there is one, else a default built from the account name
                if (!TextUtils.isEmpty(repository.getSharedPreferences().getString("KEY_SETTING_SAVED_DESCRIPTION", ""))) {
                    descriptionInput.setText(repository.getSharedPreferences().getString("KEY_SETTING_SAVED_DESCRIPTION", ""))
                } else {
                    descriptionInput.setText(account.name + " " + contentPanel.resources.getString(R.string.hint_text_description))
                }
                val selectedAccount = repository.getBroadcastManager().selectedAccount
                // For a non-null account exactly one of the two views is shown: the options panel
                // when isMe() is true, the favorite view when it is false; a null read hides both.
                optionsPanel.visibility = if (selectedAccount != null && selectedAccount.isMe()) View.VISIBLE else View.GONE
                val currentAccount = repository.getBroadcastManager().selectedAccount
                favorite.visibility = if (currentAccount != null && !currentAccount.isMe()) View.VISIBLE else View.GONE
                return Unit
            }
            else -> {
                val contentProvider = first as List<*>
                val onAddPage = third as () -> Unit
                val header = fourth as ListState
                val headerContent = second as l1.f_2
                val imageUrl = fifth as String
                val groupContent = sixth as List<*>
                val upgradeContent = seventh as t0.u0_2
                val listScope = p1 as g0.g_2

                // LazyColumn content: fixed items, then one item per group index, then a trailing item
                g0.g_2.b(listScope, b1.p_2(396412291, ListItemLambda(onAddPage, header), true))
                g0.g_2.b(listScope, b1.p_2(-886876422, RemoveAdsItem(headerContent, header, imageUrl), true))
                g0.g_2.b(listScope, b1.p_2(1214952123, ListItemLambda(header, groupContent), true))
                g0.g_2.b(listScope, b1.p_2(-978186628, ActionLambda(header, 8), true))

                // Indices stand in for the groups, so a provider of three groups gives [0, 1, 2]
                // and size 3, and the item lambda receives both the index list and the provider.
                val groupIndices = contentProvider.indices.toList()
                val size = groupIndices.size
                val contentType = t0.g_2(7, EmptyLambda.NO_OP, groupIndices)
                val itemContent = PolicyItemLambda(groupIndices, contentProvider, header, upgradeContent)
                val item = b1.p_2(-632812321, itemContent, true)
                // The count passed here is the provider's size, so an empty provider adds no group
                // items while the leading items and the trailing placeholder still appear.
                listScope.a.e(size, com.moloco.sdk.internal.publisher.z_2(null, contentType, item))

                g0.g_2.b(listScope, placeholderContent)
                return Unit
            }
        }
    }
}
