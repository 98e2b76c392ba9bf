package app.live.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ErrorFieldHost

/** Inflates the create-poll sheet's views for [ShareOptionsSheet] (its EdgeToEdgeBottomSheetFragment inflate). */
object CreatePollBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ErrorFieldHost {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ErrorFieldHost =
        ErrorFieldHost.inflate(inflater, parent, attachToParent)
}
