// Stand-in for the Vallania SDK's extension helpers under a compiled name (the SDK can't be had): a component
// error's text.
package org.zaldetra.vallania.ext

import com.vallania.sdk.flow.model.ComponentError

object a {
    @JvmStatic
    fun a(error: ComponentError): String = error.toString()
}
