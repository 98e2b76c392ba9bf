package app.live.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.FragmentLocalVideoBinding

/** Inflates the local videos screen and binds its views. */
val LocalVideoBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLocalVideoBinding =
    FragmentLocalVideoBinding::inflate
