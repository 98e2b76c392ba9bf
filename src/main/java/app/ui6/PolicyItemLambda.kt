/*
 * Renders a single entry in a lazy list of pricing plans. A spacer is placed above a PlanCard, and
 * the card is marked as selected when it matches the shared selection state. Clicking the card
 * writes its index back into that state, so every card reading the same MutableState recomposes.
 */
package app.ui6

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Each position goes through two lookups. With corners = [2, 0] and position 0, item is 2 and the
 * plan is allowedRotations[2]. That card is selected only while orientation.value holds the Int 2.
 * remember(item) keeps the same click lambda across recompositions for that item.
 */
@Suppress("DEPRECATION")
class PolicyItemLambda(
    val corners: List<Int>,
    val allowedRotations: List<PricingPlan>,
    val colors: ListState,
    val orientation: MutableState<Any?>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    // Le compilateur Compose produit ici une instance de Function4<LazyItemScope, Int, Composer, Int, Unit>
    private val content: @Composable LazyItemScope.(Int) -> Unit = { selectedScreen ->
        val item = corners[selectedScreen]
        Spacer(
            modifier = Modifier.height(12.dp)
        )
        val plan = allowedRotations[item]
        val raw = orientation.value
        val isSelected = (raw as Int) == item
        val onSelect: () -> Unit = remember(item) { { orientation.value = item } }

        PlanCard(
            plan = plan,
            selected = isSelected,
            onClick = onSelect,
            colors = colors
        )
    }

    /**
     * A composable lambda with a receiver and one parameter compiles to a Function4 that also
     * takes the Composer and the change flags. That is why the cast and the forwarded arguments
     * line up.
     */
    override fun invoke(scope: LazyItemScope, selectedScreen: Int, composer: Composer, flags: Int) {
        @Suppress("UNCHECKED_CAST")
        (content as Function4<LazyItemScope, Int, Composer, Int, Unit>).invoke(scope, selectedScreen, composer, flags)
    }
}
