package com.dalnetix.lily.live.activities.screens

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.dalnetix.lily.live.services.DefaultRecorderService
import java.io.File

/**
 * The older recorder's thumbnail picker over other apps (CaseDispatcher kind 15 hides the broadcast
 * form and opens it): the picked image is copied into the app's cache and handed to the running
 * recorder, which shows the form again; a cancel just closes it.
 */
class GalleryScreenActivity : FragmentActivity() {

    private val pick = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) onPicked(uri) else DefaultRecorderService.running?.inputViewOrNull?.visibility = android.view.View.VISIBLE
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) pick.launch("image/*")
    }

    private fun onPicked(uri: Uri) {
        val file = File(cacheDir, "thumbnail.jpg")
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
        DefaultRecorderService.running?.setThumbnail(file)
    }
}
