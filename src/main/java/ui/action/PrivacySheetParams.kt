/*
 * Groups sheet texts and actions; equality compares actions element-wise, ignoring their bitmaps.
 */
package ui.action

data class PrivacySheetParams(
    val title: String,
    val subtitle: String,
    val actions: ArrayList<Action>,
    val footerTitle: String,
    val footerText: String
)
