/*
 * Holds per-owner queues of modifier-local work and finds readers in a modifier subtree.
 * visitSubtreeIfImpl walks the descendants of an attached node depth first, collecting
 * CompatModifierNode readers that wrap a ModifierLocalProvider and read a given key, and prunes
 * any branch below a node whose fallback provides that key. scheduleDispatch enqueues this
 * dispatcher with its owner, and does nothing more while scheduled stays true.
 */
package ui.modifierlocal;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.AndroidComposeView;

import app.bridge.CompatModifierNode;
import app.bridge.DelegatingNode;
import app.bridge.LayoutNodes;

import geometry.Coordinate;

import httpTransport.IndexedList;

import java.util.HashSet;

import nodes.ModifierNode;

public final class ModifierLocalDispatcher {
    public final IndexedList pendingCallbacks;
    public final IndexedList pendingKeys;
    public final IndexedList pendingNodes;
    public final IndexedList pendingRemovals;
    public final AndroidComposeView owner;
    public boolean scheduled;

    public ModifierLocalDispatcher(AndroidComposeView androidComposeView) {
        this.owner = androidComposeView;
        // Each pending list starts with room for 16 elements of its type.
        this.pendingCallbacks = new IndexedList(new CompatModifierNode[16]);
        this.pendingKeys = new IndexedList(new ModifierLocalKey[16]);
        this.pendingNodes = new IndexedList(new LayoutNode[16]);
        this.pendingRemovals = new IndexedList(new ModifierLocalKey[16]);
    }

    public static void visitSubtreeIfImpl(ModifierNode modifierNode, ModifierLocalKey key, HashSet set) {
        ModifierNode root = modifierNode.node;
        if (!root.isAttached) {
            throw new IllegalStateException("visitSubtreeIf called on an unattached node");
        }
        // Explicit stack instead of recursion; removing from the end gives depth-first,
        // last-in-first-out order.
        IndexedList stack = new IndexedList(new ModifierNode[16]);
        ModifierNode firstChild = root.child;
        // A root with no child in its own chain continues with its children through
        // LayoutNodes.addChildren; otherwise the walk starts at that child.
        if (firstChild == null) {
            LayoutNodes.addChildren(stack, root);
        } else {
            stack.add(firstChild);
        }
        loop1:
        while (stack.isNotEmpty()) {
            ModifierNode next = (ModifierNode) stack.removeAt(stack.size - 1);
            // When next's aggregateChildKindSet lacks bit 32 its chain is not scanned, though its
            // children are still pushed below.
            if ((next.aggregateChildKindSet & 32) != 0) {
                for (ModifierNode candidate = next; candidate != null; candidate = candidate.child) {
                    if ((candidate.kindSet & 32) != 0) {
                        ModifierNode node = candidate;
                        IndexedList delegates = null;
                        while (node != null) {
                            if (node instanceof ModifierLocalReader) {
                                ModifierLocalReader modifierLocalReader = (ModifierLocalReader) node;
                                if (modifierLocalReader instanceof CompatModifierNode) {
                                    CompatModifierNode compatNode = (CompatModifierNode) modifierLocalReader;
                                    // Only readers that are CompatModifierNodes wrapping a
                                    // ModifierLocalProvider and listing key in readKeys are
                                    // collected.
                                    if (compatNode.element instanceof ModifierLocalProvider && compatNode.readKeys.contains(key)) {
                                        set.add(modifierLocalReader);
                                    }
                                }
                                // A reader whose fallback provides key shadows it for everything
                                // below, so continue loop1 skips pushing next's children.
                                if (modifierLocalReader.getFallback().s(key)) {
                                    continue loop1;
                                }
                            } else {
                                if ((node.kindSet & 32) != 0 && (node instanceof DelegatingNode)) {
                                    DelegatingNode delegatingNode = (DelegatingNode) node;
                                    int i = 0;
                                    // Expands a delegating node: a single matching delegate is
                                    // followed directly, while two or more all go into delegates
                                    // and are taken one at a time. Example: matches D1 then D2
                                    // first set node to D1, then move D1 and D2 into delegates and
                                    // leave node null.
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
                            }
                            // Takes the next pending delegate; the inner loop ends when this
                            // yields null.
                            node = LayoutNodes.pop(delegates);
                        }
                    }
                }
            }
            LayoutNodes.addChildren(stack, next);
        }
    }

    public final void scheduleDispatch() {
        // The flag stops repeat work while set, and the contains check avoids adding an equal
        // entry twice.
        if (!scheduled) {
            scheduled = true;
            Coordinate coordinate = new Coordinate(this, 1);
            IndexedList indexedList = this.owner.n0;
            if (!indexedList.contains(coordinate)) {
                indexedList.add(coordinate);
            }
        }
    }
}
