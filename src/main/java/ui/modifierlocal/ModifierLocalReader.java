/*
 * Gives modifier nodes a default way to read a modifier local: provideValue searches upward from
 * the node's parent, first through the rest of its own layout node's chain and then through each
 * ancestor layout node from its tail, and returns the value from the nearest reader whose fallback
 * provides the key. When none does, the key's factory produces the value. Implementers must be
 * Modifier.Node instances, since this is cast to one.
 */
package ui.modifierlocal;

import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.node.DelegatingNode;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.NodeChain;
import androidx.compose.ui.node.TailModifierNode;

import app.bridge.LayoutNodes;

import com.bumptech.glide.d_2;

public interface ModifierLocalReader extends ModifierLocalSource, DelegatableNode {
    @Override // ui.modifierlocal.ModifierLocalSource
    default Object provideValue(ModifierLocalKey key) {
        Modifier.Node root = ((Modifier.Node) this).getNode();
        boolean attached = root.isAttached();
        // Reading from a node that is not attached fails with IllegalArgumentException.
        if (!attached) {
            throw new IllegalArgumentException("ModifierLocal accessed from an unattached node");
        }
        if (!attached) {
            throw new IllegalStateException("visitAncestors called on an unattached node");
        }
        Modifier.Node ancestor = root.getParent$ui_release();
        LayoutNode layoutNode = LayoutNodes.requireLayoutNode(this);
        while (layoutNode != null) {
            // When the head's aggregate set lacks bit 32, this layout node's chain is not scanned
            // and the walk moves to the parent.
            if ((layoutNode.getNodes$ui_release().getHead$ui_release().getAggregateChildKindSet$ui_release() & 32) != 0) {
                for (; ancestor != null; ancestor = ancestor.getParent$ui_release()) {
                    if ((ancestor.getKindSet$ui_release() & 32) != 0) {
                        Modifier.Node node = ancestor;
                        MutableVector delegates = null;
                        while (node != null) {
                            if (node instanceof ModifierLocalReader) {
                                ModifierLocalReader modifierLocalReader = (ModifierLocalReader) node;
                                // The nearest match wins: the first reader whose fallback reports
                                // the key returns its value at once, shadowing any farther ones.
                                if (modifierLocalReader.getFallback().s(key)) {
                                    return modifierLocalReader.getFallback().A(key);
                                }
                            } else if ((node.getKindSet$ui_release() & 32) != 0 && (node instanceof DelegatingNode)) {
                                DelegatingNode delegatingNode = (DelegatingNode) node;
                                int i = 0;
                                // Delegates with bit 32 are expanded: one is followed directly,
                                // several are queued in delegates and taken one at a time.
                                for (Modifier.Node delegate = delegatingNode.getDelegate$ui_release(); delegate != null; delegate = delegate.getChild$ui_release()) {
                                    if ((delegate.getKindSet$ui_release() & 32) != 0) {
                                        i++;
                                        if (i == 1) {
                                            node = delegate;
                                        } else {
                                            if (delegates == null) {
                                                delegates = new MutableVector(new Modifier.Node[16], 0);
                                            }
                                            if (node != null) {
                                                delegates.add(node);
                                                node = null;
                                            }
                                            delegates.add(delegate);
                                        }
                                    }
                                }
                                if (i == 1) {
                                    continue;
                                }
                            }
                            node = LayoutNodes.pop(delegates);
                        }
                    }
                }
            }
            layoutNode = layoutNode.getParent$ui_release();
            if (layoutNode != null) {
                NodeChain nodes = layoutNode.getNodes$ui_release();
                if (nodes != null) {
                    // Moving up a layout node restarts the walk at the parent's tail, so its whole
                    // chain is searched.
                    ancestor = (TailModifierNode) nodes.getTail$ui_release();
                    continue;
                }
            }
            ancestor = null;
        }
        // Reached when no layout node up to the root provides key.
        return key.factory.invoke();
    }

    default d_2 getFallback() {
        // With this default a reader reports no keys, so provideValue passes over it.
        return EmptyModifierLocal.INSTANCE;
    }
}
