/*
 * Wraps ActivityRemoveAdsBinding.inflate as a function object, usable wherever an
 * inflater-to-binding factory is expected.
 */
package app.ui6

import android.view.LayoutInflater

import com.dalnetix.lily.live.databinding.ActivityRemoveAdsBinding

object RemoveAdsBindingInflater : (LayoutInflater) -> ActivityRemoveAdsBinding {

    override fun invoke(inflater: LayoutInflater): ActivityRemoveAdsBinding =
        ActivityRemoveAdsBinding.inflate(inflater)
}
