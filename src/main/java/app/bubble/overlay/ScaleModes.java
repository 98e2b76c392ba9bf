package app.bubble.overlay;

import java.util.List;

import app.live.jobs.QualityMode;

import kotlin.collections.CollectionsKt;

public abstract class ScaleModes {

    /**
     * Read-only list whose order is fixed as SHARP, AUTO, SMOOTH. Index-based callers depend on
     * this order.
     */
    public static final List<QualityMode> scaleModes = CollectionsKt.listOf(new QualityMode[]{QualityMode.SHARP, QualityMode.AUTO, QualityMode.SMOOTH});
}
