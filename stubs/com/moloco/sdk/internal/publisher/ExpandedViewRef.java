// Stand-in for the image loader's hardware-bitmap policy base (a Coil 2 internal, under the compiled name the first
// commit gives it): the two checks its rules (app.monitor.FixedBooleanRule) answer.
package com.moloco.sdk.internal.publisher;

import app.dimension.Size2;

public abstract class ExpandedViewRef {
    public abstract boolean isWithinSizeLimit(Size2 size);

    public abstract boolean hasFileCapacity();
}
