// Stand-ins for the Moloco ad SDK's VAST ad under its compiled names (the SDK can't be had): l the ad with
// its creatives (b) and its tracked events (c), w_2 a creative (s_2, t_2, u_2, v_2 its kinds, a its content),
// q_2 a creative as shown (m_2, n_2, o_2, p_2: its content, and whether it is the last), b_2 the events, r_2 the ad's
// view model (the stand-in holds no ad).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

enum class b_2 { h }

class l(val b: List<w_2>) {
    val tracked = mutableListOf<b_2>()

    fun c(event: b_2) {
        tracked.add(event)
    }
}

sealed class w_2(val a: Any)
class s_2(a: Any) : w_2(a)
class t_2(a: Any) : w_2(a)
class u_2(a: Any) : w_2(a)
class v_2(a: Any) : w_2(a)

sealed class q_2(val a: Any, val b: Boolean)
class m_2(a: Any, b: Boolean) : q_2(a, b)
class n_2(a: Any, b: Boolean) : q_2(a, b)
class o_2(a: Any, b: Boolean) : q_2(a, b)
class p_2(a: Any, b: Boolean) : q_2(a, b)

class r_2
