// Stand-in for a compiled-name class of the bundled SVG parser (shaded under Moloco's package; not served): the document type svg.SvgNode keeps a reference to; no member is called.
// R8 merged into it the bundled media player's audio processor chain that app.ads.callbacks.TaskHandler's audio sink is built with: its processors.
package com.moloco.sdk.internal.publisher;

public class z_2 {
    public final ux.f_2[] processors;
    // Verve's browser presenter, also merged into it, that app.proxy.LongClickHandler's kind 0 reads: its model
    // (a repository.KickRepository) and its ClipboardManager.
    public Object c;
    public Object d;

    public z_2() {
        this(new ux.f_2[0]);
    }

    public z_2(ux.f_2[] processors) {
        this.processors = processors;
    }
}
