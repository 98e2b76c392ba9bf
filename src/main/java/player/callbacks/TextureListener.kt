/*
 * Adapts TextureView surface lifecycle callbacks to one of four owner types selected by kind. When
 * a texture becomes available, it is wrapped in a Surface, which is then stored on the owner or
 * handed to its player. When the texture is destroyed, the owner's surface state is cleared, the
 * player is detached, and the surface is released. The two VAST branches follow the same sequence
 * with their own members. The delegate branch forwards sizes and notifies an attached engine, and
 * the video-holder branch raises an error only if playback was running when the surface went away.
 */
package player.callbacks

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import ads2.Logger
import com.otaliastudios.cameraview.engine.CameraEngine
import app.surface.DelegateCallback
import app.live.callbacks.StreamCallbacks
import app.media2.MediaPlayerWrapper
import app.media2.VideoTextureView
import ui.action.AdError2
import com.explorestack.iab.vast.activity.e_2
import io.bidmachine.iab.vast.activity.f_2

// kind picks the owner type this listener serves: 0 and 1 are the two VAST views, 2 a surface delegate, anything else a video holder
class TextureListener(
    val owner: Any,
    val kind: Int
) : TextureView.SurfaceTextureListener {

    private fun textureAvailable(texture: SurfaceTexture, width: Int, height: Int) = Unit
    private fun textureUpdated(texture: SurfaceTexture) = Unit
    private fun textureDestroyed(texture: SurfaceTexture) = Unit
    private fun textureSizeChanged(texture: SurfaceTexture) = Unit
    private fun releaseTexture(texture: SurfaceTexture) = Unit

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, w: Int, h: Int) {
        if (kind == 0) {
            this.owner as e_2
            Logger.log(this.owner.b, "onSurfaceTextureAvailable")

            this.owner.e = Surface(texture)
            this.owner.F = true

            // When G is set, it is cleared and F is called instead of attaching the surface. Only
            // when G is unset and z() is true does o receive the surface and E() run.
            if (this.owner.G) {
                this.owner.G = false
                this.owner.F("onSurfaceTextureAvailable")
            } else if (this.owner.z()) {
                this.owner.o.setSurface(this.owner.e)
                this.owner.E()
            }
            return
        }

        if (kind == 1) {
            this.owner as f_2
            bidlog.Logger.log(this.owner.b, "onSurfaceTextureAvailable")

            this.owner.e = Surface(texture)
            this.owner.H = true

            // Mirrors the kind 0 branch, with I, I(), C() and H() taking the places of G, F(), z()
            // and E().
            if (this.owner.I) {
                this.owner.I = false
                this.owner.I("onSurfaceTextureAvailable")
            } else if (this.owner.C()) {
                this.owner.o.setSurface(this.owner.e)
                this.owner.H()
            }
            return
        }

        if (kind == 2) {
            (this.owner as DelegateCallback).onSurfaceAvailable(w, h)
            return
        }

        this.owner as VideoTextureView
        val surface = Surface(texture)
        // Any failure from setSurface is swallowed, and a null mediaPlayer skips the call, so the
        // new surface is still stored on the holder either way.
        try { this.owner.mediaPlayer?.setSurface(surface) } catch (_: Throwable) {}
        this.owner.surface = surface
    }

    /**
     * Only the VAST owners log here and only the delegate is told the new size; the video-holder
     * kind ignores size changes.
     */
    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, w: Int, h: Int) {
        if (kind == 0) {
            this.owner as e_2
            Logger.log(this.owner.b, "onSurfaceTextureSizeChanged: %d/%d", w, h)
            return
        }

        if (kind == 1) {
            this.owner as f_2
            bidlog.Logger.log(this.owner.b, "onSurfaceTextureSizeChanged: %d/%d", w, h)
            return
        }

        if (kind == 2) {
            (this.owner as DelegateCallback).onSurfaceSizeChanged(w, h)
            return
        }
    }

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        if (kind == 0) {
            this.owner as e_2
            Logger.log(this.owner.b, "onSurfaceTextureDestroyed")

            // The surface is read before e is nulled so it can still be released at the end.
            // setSurface(null) runs before release, so the player no longer holds the surface when
            // it is freed.
            val surface = this.owner.e
            this.owner.e = null
            this.owner.F = false

            if (this.owner.z()) {
                this.owner.o.setSurface(null)
                this.owner.D()
            }
            surface?.release()
            texture.release()
            // Returning false means this listener takes charge of releasing the SurfaceTexture,
            // which texture.release() above has already done.
            return false
        }

        if (kind == 1) {
            this.owner as f_2
            bidlog.Logger.log(this.owner.b, "onSurfaceTextureDestroyed")

            val surface = this.owner.e
            this.owner.e = null
            this.owner.H = false

            if (this.owner.C()) {
                this.owner.o.setSurface(null)
                this.owner.G()
            }
            surface?.release()
            texture.release()
            return false
        }

        if (kind == 2) {
            this.owner as DelegateCallback
            // The stored surface size is reset to 0 before any engine is told the surface is gone.
            this.owner.surfaceWidth = 0
            this.owner.surfaceHeight = 0

            val params = this.owner.params
            if (params != null) {
                params as CameraEngine
                // Preview and binding are stopped when a camera holder is attached, since neither
                // can continue without the surface (the engine logs and stops both).
                params.onSurfaceDestroyed()
            }
            // Returning true lets TextureView release the SurfaceTexture itself, unlike the other
            // branches.
            return true
        }

        this.owner as VideoTextureView

        (owner.listener as StreamCallbacks?)?.let { listener ->
            val target = listener.target as MediaPlayerWrapper
            var playing = false
            // If isPlaying throws, playing stays false, so only a player confirmed to be playing
            // receives the Surface Destroyed error.
            try {
                playing = target.mediaPlayer.isPlaying()
            } catch (_: Exception) {}
            if (playing) {
                target.handleError(AdError2("Surface Destroyed"))
            }
        }
        return false
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
    }
}
