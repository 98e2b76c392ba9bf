/*
 * Maps one argument to a result by mode, casting the argument to the type that mode expects. Modes
 * 0 to 6 forward to static helpers. Mode 7 sets progress to -1 and returns Unit. Modes 8 to 10
 * read view or destination properties. Higher modes shorten a URL string.
 */
package ads.parse

import android.view.View
import app.live.ui2.Destination
import com.inmobi.media.Fi
import com.inmobi.media.N2
import com.inmobi.media.mh
import com.inmobi.media.nh_2
import com.inmobi.media.vk
import com.inmobi.media.xi_2
import com.inmobi.media.z7_2
import progress.ProgressState
import kotlin.jvm.functions.Function1
import org.json.JSONObject

class MultiFunction(val mode:Int):Function1<Any?,Any?> {

    override fun invoke(p1: Any?): Any? {
       return when(mode) {
           0->(p1 as nh_2).let { mh.a(it) }
           1->(p1 as N2).let { vk.a(it) }
           2->(p1 as  Fi).let { xi_2.a(it) }
           3->(p1 as  Fi).let { xi_2.b(it) }
           4->(p1 as  Fi).let { xi_2.c(it) }
           5->(p1 as  JSONObject).let { xi_2.a(it) }
           6->(p1 as  xi_2 ).let { z7_2.a(it) }
           7->(p1 as ProgressState).let { it.progress = -1 }
           8->(p1 as View).let { it.top }
           // True only when the view and all its ancestors are visible and it has been laid out
           // with non-zero height.
           9->(p1 as View).let { it.isShown && (it.height>0) }
           10->(p1 as Destination).let { it.name }
           // shortens a YouTube watch link to the youtu.be form, other links only lose scheme and "www."
           else-> (p1 as String).trim().removePrefix("https://")
               .removePrefix("http://").removePrefix("www.").let { short ->
                   Regex("^(?:m\\.)?youtube\\.com/watch\\?(?:.*&)?v=([\\w-]+)")
                       .find(short)?.groups?.get(1)?.value?.let { "youtu.be/$it" } ?: short
               }
       }
    }
}
