package com.dalnetix.lily.live.activities

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ads4.NativeAdLoader2
import app.binding.ActivityRequestPermissionBinding
import app.binding.StatusRowBinding
import app.streaming.SettingsStore
import app.ui6.PermState
import app.ui6.PermissionAction
import app.ui6.PermissionScreenState
import app.ui6.RequestPermissionBindingInflater
import dagger.hilt.internal.GeneratedComponentManager
import com.dalnetix.lily.live.R

/**
 * Asks for the camera and the microphone (and the optional storage access) before home: the allow
 * button (app.ui6.PermissionAction kind 0) requests what is missing, opens the app's settings once a
 * permission was refused for good, and opens home once both are granted.
 */
class BroadcastPermissionActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    @JvmField
    var injected = false
    lateinit var sharedPreferencesImp: SettingsStore
    private val componentManager by lazy { bw.b_2(this) }
    var binding: ActivityRequestPermissionBinding? = null

    val requiredPermissions = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    val optionalPermission: String? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_VIDEO else Manifest.permission.READ_EXTERNAL_STORAGE

    /** Permissions the user answered on this screen; one refused without a rationale to show is refused for good. */
    private val asked = HashSet<String>()

    init {
        // ads.ActivityInjector case 14 fills the fields from the screen's component (Hilt's activity component manager).
        addOnContextAvailableListener(ads.ActivityInjector(this, 14))
    }

    override fun generatedComponent(): Any = componentManager.z()

    fun requireBinding(): ActivityRequestPermissionBinding = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        componentManager.c()
        binding = RequestPermissionBindingInflater(layoutInflater)
        setContentView(requireBinding().root)
        requireBinding().btnAllow.setOnClickListener { PermissionAction(this, 0).invoke() }
        if (!sharedPreferencesImp.isRemoveAds) {
            (PermissionAction(this, 1).invoke() as NativeAdLoader2).requestAd()
        }
    }

    override fun onResume() {
        super.onResume()
        showStatus()
    }

    fun permissionStatus(): PermissionScreenState =
        PermissionScreenState(state(Manifest.permission.CAMERA), state(Manifest.permission.RECORD_AUDIO),
            optionalPermission?.let { state(it) })

    private fun state(permission: String): PermState = when {
        ContextCompat.checkSelfPermission(this, permission) == 0 -> PermState.GRANTED
        permission in asked && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission) -> PermState.BLOCKED
        else -> PermState.DENIED
    }

    /** Each card shows its permission's state; the hint shows while one is refused for good. */
    private fun showStatus() {
        val status = permissionStatus()
        val root = requireBinding().root
        show(root.findViewById<View>(R.id.cardCamera)!!, status.camera)
        show(root.findViewById<View>(R.id.cardMic)!!, status.mic)
        status.storage?.let { show(root.findViewById<View>(R.id.cardStorage)!!, it) }
        val blocked = status.camera == PermState.BLOCKED || status.mic == PermState.BLOCKED
        root.findViewById<View>(R.id.tvBlockedHint)!!.visibility = if (blocked) View.VISIBLE else View.GONE
    }

    private fun show(card: View, state: PermState) {
        StatusRowBinding.bindStatusRow(card).statusText.text = when (state) {
            PermState.GRANTED -> "Allowed"
            PermState.DENIED -> "Not allowed"
            PermState.BLOCKED -> "Blocked"
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != 1004) return
        asked.addAll(permissions)
        showStatus()
        val status = permissionStatus()
        // Both granted: on to home, as the allow button does.
        if (status.camera == PermState.GRANTED && status.mic == PermState.GRANTED) PermissionAction(this, 0).invoke()
    }

    override fun onDestroy() {
        super.onDestroy()
        componentManager.a()
    }
}
