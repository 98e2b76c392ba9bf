// Stand-in for the compiled-name class com.moloco.sdk...vast.render.compose.touch.b_2 of the Moloco
// SDK: the touch tracker of an ad's pointer input; it keeps the scope it tracks.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.touch

import androidx.compose.ui.input.pointer.PointerInputScope

class b_2(val scope: PointerInputScope)
