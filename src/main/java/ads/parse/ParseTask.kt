/*
 * Defers an em parse of the parser, ad data and flag: mode 0 calls em.a, and any other mode calls
 * em.b.
 */
package ads.parse

import com.inmobi.media.em
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser

class ParseTask (


    val parser:XmlPullParser,
    val adData:em,
    val flag:Ref.BooleanRef,
    val mode:Int
          ):Function0<Any?>
{
    override fun invoke(): Any? {
        return if(mode==0) em.a(parser,adData,flag) else
            em.b(parser,adData,flag)
    }
}
