package ui.modifierlocal;

import androidx.compose.ui.node.LayoutNode;

import app.bridge.DelegatableNode;
import app.bridge.DelegatingNode;
import app.bridge.LayoutNodes;
import app.bridge.NodeChain;
import app.bridge.TailModifierNode;

import com.bumptech.glide.d_2;

import httpTransport.IndexedList;

import nodes.ModifierNode;

/**
 * Reads modifier-local values by searching ancestors, and supplies its own values through
 * getFallback().
 */
public interface ModifierLocalReader extends ModifierLocalSource, DelegatableNode {
    @Override // ui.modifierlocal.ModifierLocalSource
    default Object provideValue(ModifierLocalKey key) {
        ModifierNode root = ((ModifierNode) this).node;
        boolean attached = root.isAttached;
        // An unattached reader fails fast with IllegalArgumentException.
        if (!attached) {
            throw new IllegalArgumentException("ModifierLocal accessed from an unattached node");
        }
        if (!attached) {
            throw new IllegalStateException("visitAncestors called on an unattached node");
        }
        // The search starts at the parent, so a reader never sees a value it provides itself.
        ModifierNode ancestor = root.parent;
        LayoutNode layoutNode = LayoutNodes.requireLayoutNode(this);
        while (layoutNode != null) {
            // Skips the search in this layout node when its chain head reports no bit 32 below it.
            if ((((ModifierNode) layoutNode.x.head).aggregateChildKindSet & 32) != 0) {
                for (; ancestor != null; ancestor = ancestor.parent) {
                    if ((ancestor.kindSet & 32) != 0) {
                        ModifierNode node = ancestor;
                        IndexedList delegates = null;
                        while (node != null) {
                            if (node instanceof ModifierLocalReader) {
                                ModifierLocalReader modifierLocalReader = (ModifierLocalReader) node;
                                // The nearest provider wins; providers farther up are not
                                // consulted.
                                if (modifierLocalReader.getFallback().s(key)) {
                                    return modifierLocalReader.getFallback().A(key);
                                }
                            } else if ((node.kindSet & 32) != 0 && (node instanceof DelegatingNode)) {
                                DelegatingNode delegatingNode = (DelegatingNode) node;
                                int i = 0;
                                for (ModifierNode delegate = delegatingNode.firstDelegate; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 32) != 0) {
                                        i++;
                                        if (i == 1) {
                                            node = delegate;
                                        } else {
                                            if (delegates == null) {
                                                delegates = new IndexedList(new ModifierNode[16]);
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
            // Moves to the parent layout node and resumes from the tail of its chain. A null chain
            // leaves ancestor null, so that level is skipped.
            layoutNode = layoutNode.p();
            if (layoutNode != null) {
                NodeChain nodes = layoutNode.x;
                if (nodes != null) {
                    ancestor = (TailModifierNode) nodes.tail;
                    continue;
                }
            }
            ancestor = null;
        }
        // No ancestor provides key, so the key's factory is invoked. This happens again on every
        // such lookup.
        return key.factory.invoke();
    }

    /**
     * By default a reader provides no keys.
     */
    default d_2 getFallback() {
        return EmptyModifierLocal.INSTANCE;
    }
}
