/*
 * Creates a renderer on each call to a from the value fixed at construction, passing the isOes
 * flag through; the list is copied into an ImmutableList, so later edits to the caller's list are
 * not seen.
 */
package ads

import android.content.Context
import com.google.common.collect.ImmutableList

// Kind 0 renders a clip from a RenderSpec; kind 1 draws the given overlays.
class RendererFactory private constructor(
    private val kind: Int,
    private val value: Any,
) : q5.v0_2
{
    constructor(spec: RenderSpec) : this(0, spec) 
    constructor(list: List<Any>) : this(1, ImmutableList.copyOf(list)) 

    @Throws(androidx.media3.common.VideoFrameProcessingException::class)
    override fun a(context: Context, isOes: Boolean): q5.z0_2 = when (kind) {
        0 -> ShortsGlRenderer(isOes, value as RenderSpec)
        else -> q5.o1_2(context, isOes, value as ImmutableList<*>)
    }
}
