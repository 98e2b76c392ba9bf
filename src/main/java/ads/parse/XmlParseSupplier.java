/*
 * Function0 that, on each invoke, passes a stored XmlPullParser and em reader to one of eight
 * static em methods chosen by the selector. The parser object itself is held rather than a
 * snapshot, so each result depends on the parser's state when invoke runs.
 */
package ads.parse;

import com.inmobi.media.em;

import kotlin.jvm.functions.Function0;

import org.xmlpull.v1.XmlPullParser;

public final class XmlParseSupplier implements Function0 {
    public final int kind;
    public final XmlPullParser parser;
    public final em reader;

    public XmlParseSupplier(XmlPullParser parser, em reader, int kind) {
        this.kind = kind;
        this.parser = parser;
        this.reader = reader;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return em.g(parser, reader);
            case 1:
                return em.d(parser, reader);
            case 2:
                return em.e(parser, reader);
            case 3:
                return em.c(parser, reader);
            case 4:
                return em.a(parser, reader);
            case 5:
                return em.f(parser, reader);
            case 6:
                return em.b(parser, reader);
            // Kind 7 and any value outside 0 to 6 call em.h.
            default:
                return em.h(parser, reader);
        }
    }
}
