// Stand-in for a compiled-name class of the bundled SVG parser (shaded under Moloco's package; not served): the document type svg.SvgNode keeps a reference to; no member is called.
package com.moloco.sdk.internal.publisher;

public class z_2 {
}
