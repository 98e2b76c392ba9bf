/*
 * Keeps two shared node-lambda values and reports whether a node's layout node has its tail
 * modifier node attached.
 */
package app.bridge

object ModifierNodes {

    val indexedLambda = IndexedNodeLambda(0)

    val sharedLambda: NodeLambda = NodeLambda.shared

    fun isTailAttached(node: DelegatableNode): Boolean {
        val tail = NodeUtils.requireLayoutNode(node).nodes.tail as TailModifierNode
        return tail.attached
    }
}
