/*
 * Deferred calls to em.a with a parser, ad data and two boolean refs. The public constructor used
 * decides the mode, and the mode decides which em.a overload runs.
 */
package ads.parse

import com.inmobi.media.em
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser

class ParseBooleanTask private constructor(
    val mode:Int,
    val parser:XmlPullParser,
    val adData:em,
    val firstFlag:Ref.BooleanRef,
    val secondFlag:Ref.BooleanRef
      ):Function0<Any?> {

    constructor(
        parser: XmlPullParser,
        adData: em,
        firstFlag: Ref.BooleanRef,
        secondFlag: Ref.BooleanRef,
                ):this(0,parser,adData,firstFlag,secondFlag)

    /**
     * Takes the same types as the constructor above in a different order, so argument order alone
     * selects mode 1 and the other overload.
     */
    constructor(
        parser: XmlPullParser,
        firstFlag: Ref.BooleanRef,
        adData: em,
        secondFlag: Ref.BooleanRef,
                ):this(1,parser,adData,firstFlag,secondFlag)
    override fun invoke(): Any?
    {
        return if (mode==0)em.a(parser, adData, firstFlag, secondFlag) else em.a(parser,  firstFlag, adData, secondFlag)
    }

}
