// Stand-in for an SDK's shader provider interface (a drawable asks it for the shader it paints with; the SDK piece
// is under a short package that can't be had): app.ads.bridge.AdBridge's kind 1 answers with the shader it holds.
package graphics

import android.graphics.Shader

interface ShaderSource {
    fun getShader(verticalTile: Boolean): Shader
}
