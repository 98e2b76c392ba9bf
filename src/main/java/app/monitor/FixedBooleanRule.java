/*
 * Answers both the size and the capacity check with the one value given at construction, whatever
 * the size.
 */
package app.monitor;

import app.dimension.Size2;

import com.moloco.sdk.internal.publisher.ExpandedViewRef;

public final class FixedBooleanRule extends ExpandedViewRef {
    public final boolean value;

    public FixedBooleanRule(boolean value) {
        this.value = value;
    }

    @Override
    public final boolean isWithinSizeLimit(Size2 size) {
        return this.value;
    }

    @Override
    public final boolean hasFileCapacity() {
        return this.value;
    }
}
