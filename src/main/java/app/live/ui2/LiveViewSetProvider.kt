/*
 * Builds a view grouping or value from the overlay's binding on each call. The code given at
 * construction picks which one. Codes 0 to 3 and the fallback give lists or sets of views or view
 * pairs. Code 5 gives a width, and code 4 builds a count indicator for the description field.
 */
package app.live.ui2

class LiveViewSetProvider(private val owner: LiveOverlayLayout, private val value: Int) : () -> Any {

    /**
     * Each call builds a new object, and the return type is Any. Callers must cast the result to
     * the type their code yields.
     */
    override fun invoke(): Any = when (value) {

        // Code 3 gives a List while codes 1 and 2 give Sets. chatBox and webChatBox appear in both
        // code 1 and code 3.
        3 -> listOf(
            owner.binding.tvLblMarkLive,
            owner.binding.chatBox,
            owner.binding.webChatBox,
            owner.binding.layoutPollResultGuide,
        )


        // valueTen is also paired with iconMore in the fallback list.
        2 -> setOf(owner.binding.valueTen)

        1 -> setOf(
            owner.binding.ivCloseSetup,
            owner.binding.tvLiveBadge,
            owner.binding.chatBox, owner.binding.webChatBox,
            owner.binding.headerView.root,
        )

        0 -> {
            owner.binding.headerView.run {
                // Six pairs of header views, kept in this order.
                listOf(
                    categorySub to categoryAction,
                    recentCategoriesLayout to tagsScroll,
                    categorySearchLayout to tagChipsLayout,
                    categoryLabel to recentScroll,
                    categorySection to categoryArt,
                    categoryButton to tagsIcon,
                )
            }
        }

        // With the divider's left measured inside rootLayout, this is the space right of it. For
        // example, 1080 minus 400 gives 680.
        5 -> owner.binding.rootLayout.width - owner.binding.dividerMiddle.left

        // Passes a provider for code 5, so the width is read when the indicator calls it, not when
        // this object is built.
        4 -> CountLimitIndicator(owner.appContext, owner.binding.edtDescription, LiveViewSetProvider(owner, 5))

        else -> {
            owner.binding.run {
                // Pair objects are never null, so all fifteen icon-to-value pairs are kept.
                listOfNotNull(
                    iconSend to valueNine,
                    iconCamera to valueSix,
                    iconMic to valueEleven,
                    iconStar to valueFour,
                    iconLock to valueFourteen,
                    iconSettings to valueEighteen,
                    iconPause to valueEight,
                    iconUnlock to valueSixteen,
                    iconVolume to valueSeventeen,
                    iconBadge to valueFifteen,
                    iconMore to valueTen,
                    iconMute to valueSeven,
                    iconShield to valueTwelve,
                    iconHeart to valueFive,
                    iconEmoji to tvLblMarkLive,
                )
            }
        }
    }

}
