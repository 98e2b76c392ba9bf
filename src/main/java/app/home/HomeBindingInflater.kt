/*
 * Exposes the ActivityHomeBinding inflate function as a static field callable from Java.
 */
package app.home

import android.view.LayoutInflater
import com.dalnetix.lily.live.databinding.ActivityHomeBinding

class HomeBindingInflater {
    companion object{
        @JvmField
        val INFLATE: (LayoutInflater) -> ActivityHomeBinding = ActivityHomeBinding::inflate
    }
}
