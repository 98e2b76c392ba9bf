/*
 * Chains transformText through the listeners in order, feeding each result to the next. With
 * listeners A then B the result is B(A(text)), and with no listeners the input comes back
 * unchanged.
 */
package ads.listeners;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeTextListener extends CompositeAdListener implements TextFilterListener {
    public CompositeTextListener(final ArrayList textFilterListeners) {
        super(textFilterListeners);
    }

    @Override
    public final String transformText(String transformedText) {
        final Iterator<TextFilterListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            transformedText = iterator.next().transformText(transformedText);
        }
        return transformedText;
    }
}
