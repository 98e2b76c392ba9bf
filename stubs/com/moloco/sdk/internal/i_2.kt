// Stand-in for a Moloco SDK internal under its compiled name (the SDK can't be had): what app.effects.SwitchFunction reads or hands on; no Moloco ad runs here.
package com.moloco.sdk.internal

fun interface i_2 {
    fun invoke(key: String, value: String)
}
