package app.home

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import app.binding.SettingsItemBinding
import com.dalnetix.lily.live.model.PlatformModel

/** The platform row's art besides its logo: its sign-in text takes the platform's brand colour. */
object PlatformViewBinder {
    @JvmStatic
    fun bindPlatformArt(binding: SettingsItemBinding, platform: PlatformModel) {
        val context = binding.root.context
        binding.hintView.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, platform.resColor)))
    }
}
