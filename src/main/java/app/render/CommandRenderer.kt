package app.render

/**
 * Draws a frame's texture over the whole current viewport through a texture matrix: the screen
 * renderer app.blur2.GlBlurPass draws its source with before blurring it
 * (app.ads.callbacks.MultiRoleHandler kind 25, the game compositor's shader program, draws so).
 */
interface CommandRenderer {
    fun drawFrame(textureId: Int, texMatrix: FloatArray)
}
