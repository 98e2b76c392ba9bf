package com.dalnetix.lily.live.services

import android.content.Intent
import android.os.Looper
import android.view.WindowManager
import android.widget.GridView
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.R
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import screen.ScreenInfo
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ScreenAvatarWindowTest {

    @Test
    fun theMenusCameraCellShowsTheAccountsAvatarWindowAndWithNoPhotoSaysNoAvatar() {
        val app = RuntimeEnvironment.getApplication() as Application
        val intent = Intent(app, ScreenStreamService::class.java).putExtra("SERVER", "RECORD_LOCAL")
        val service = Robolectric.buildService(ScreenStreamService::class.java, intent).create().startCommand(0, 1).get()
        val grid = service.overlayView!!.findViewById<GridView>(R.id.screen_menu_grid)!!
        fun cameraCell() = service.menuAdapter.getView(1, null, grid).performClick()

        cameraCell()
        assertEquals("No Avatar", ShadowToast.getTextOfLatestToast())
        assertNull(service.overlayImageView)
        cameraCell()

        val photo = File.createTempFile("avatar", ".png").apply { deleteOnExit() }
        ImageIO.write(BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB), "png", photo)
        app.component.getAccountManager().account = GoogleSignInAccount.zab(JSONObject()
            .put("photoUrl", photo.toURI().toString()).put("expirationTime", Long.MAX_VALUE / 2)
            .put("obfuscatedIdentifier", "user").put("grantedScopes", org.json.JSONArray()).toString())
        cameraCell()
        val end = System.currentTimeMillis() + 10000
        while (service.overlayImageView == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val window = service.overlayImageView!!
        assertTrue(window.isAttachedToWindow && ScreenStreamService.avatarOverlayShown)
        assertEquals(ScreenInfo.screenWidth() / 4, (window.layoutParams as WindowManager.LayoutParams).width)
        cameraCell()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(window.isAttachedToWindow || ScreenStreamService.avatarOverlayShown)
    }
}
