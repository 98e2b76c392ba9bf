package ad.view

import org.junit.Assert.assertEquals
import org.junit.Test
import trees.Tree
import trees.TreeRegistry

/** The log statics hand their message to each planted tree. */
class CallbackAdapterLogTest {

    @Test
    fun aPlantedTreeReceivesTheVerboseMessage() {
        val got = ArrayList<Any?>()
        val tree = object : Tree(null) {
            override fun logVerbose(vararg args: Any?) {
                got.addAll(args)
            }
        }
        TreeRegistry.trees.add(tree)
        try {
            CallbackAdapter.logVerbose("hello", 1)
        } finally {
            TreeRegistry.trees.remove(tree)
        }
        assertEquals(listOf<Any?>("hello", 1), got)
    }
}
