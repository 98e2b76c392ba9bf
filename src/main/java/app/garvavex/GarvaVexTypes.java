package app.garvavex;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.drawing.BannerPaints;
import app.drawing.FrameKind;
import app.ui.SelectAction;

public abstract class GarvaVexTypes {

    // Frame kinds that can be offered, in display order.
    public static final List supportedTypes = CollectionsKt.listOf(new FrameKind[]{FrameKind.DEFAULT, FrameKind.CLASSIC, FrameKind.FOLLOW, FrameKind.SUBSCRIBE, FrameKind.STUDIO, FrameKind.EVENT, FrameKind.WATERMARK, FrameKind.ESPORTS, FrameKind.SEASONAL, FrameKind.XMAS});

    /**
     * Keeps the order of supportedTypes; each kind's filter decides whether it is offered for
     * hasGarvaVex. Returns a new list on every call.
     */
    public static final ArrayList availableFor(boolean hasGarvaVex) {
        Iterable types = (Iterable) GarvaVexTypes.supportedTypes;
        ArrayList result = new ArrayList<>();
        for (Object element : types) {
            FrameKind type = (FrameKind) element;
            if (type.filter.accepts(hasGarvaVex)) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * Returns the label only for a saved kind that is found, offered for hasGarvaVex, and
     * selectable. Returns null in every other case.
     */
    public static final String resolveTypeLabel(String saved, boolean hasChannel, boolean hasGarvaVex) {
        FrameKind type = BannerPaints.findTheme(saved);
        if (type == null || !availableFor(hasGarvaVex).contains(type)) {
            return null;
        }
        // Free kinds are always selectable. A premium kind without hasChannel maps to PAYWALL and
        // yields null.
        if ((!type.premium || hasChannel ? SelectAction.SELECT : SelectAction.PAYWALL) != SelectAction.SELECT) {
            return null;
        }
        return type.label;
    }
}
