// Stand-in for androidx.core's view tree iterator (TreeIterator, internal to core-ktx) under another name: hands on to
// the library's, which walks a root iterator and each element's child iterator depth first.
package ui.view.tree;

import android.view.View;

import androidx.core.view.TreeIterator;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class MaskLayoutNode implements Iterator<View> {
    private final Iterator<View> tree;

    public MaskLayoutNode(Iterator<? extends View> rootIterator, Function1<? super View, ? extends Iterator<? extends View>> childIterator) {
        this.tree = new TreeIterator<View>(rootIterator, childIterator);
    }

    @Override
    public boolean hasNext() {
        return tree.hasNext();
    }

    @Override
    public View next() {
        return tree.next();
    }
}
