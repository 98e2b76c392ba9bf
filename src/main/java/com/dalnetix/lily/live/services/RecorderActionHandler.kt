/*
 * Turns a numeric menu code, fixed per instance, into one action on a CircularRecorderService, run
 * each time the handler is invoked as a function. Code 0 toggles the menu, 1 shares the live
 * stream link or opens the home screen, 2 shows the camera overlay, 3 takes a screenshot, 4 opens
 * a video or settings screen, 5 toggles the microphone, and any other code stops recording. All
 * state it reads or changes lives on the service.
 */
package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.ConfigActivity
import com.dalnetix.lily.live.activities.ManageYouTubeVideo
import com.dalnetix.lily.live.ui.home.HomeActivity

/**
 * Runs one of the recorder menu actions, chosen by [action].
 */
class RecorderActionHandler(
    private val service: CircularRecorderService,
    private val action: Int
) : () -> Unit {

    override fun invoke() {
        when (action) {
            0 -> service.toggleMenu()
            1 -> {
                service.btnClose.callOnClick()
                val streamer = service.streamer
                // Sharing needs a streamer whose client is streaming; with no streamer, or a
                // stopped stream, the home screen opens instead.
                if (streamer != null && streamer.streamClient().isStreaming()) {
                    // Share the link of the running stream for the selected server.
                    when (service.serverType) {
                        "FACEBOOK_SERVER" -> {
                            // A null anywhere in this chain shares nothing and opens no other
                            // screen; the Twitch and YouTube branches behave the same way.
                            service.broadcastData?.facebookStream?.shareUrl?.let {
                                BaseLiveViewModel.startShareActivity(service, it)
                            }
                        }
                        "TWITCH_SERVER" -> {
                            service.twitchRepository.botUser?.profileUrl?.let {
                                BaseLiveViewModel.startShareActivity(service, it)
                            }
                        }
                        "MULTI_SERVER" -> {
                            // Missing links become empty strings, so the shared text always has
                            // three parts separated by line breaks; the Twitch part prints as
                            // "null" when there is no bot user.
                            val youtubeUrl = service.broadcastData?.youtubeEventData?.watchUrl ?: ""
                            val facebookUrl = service.broadcastData?.facebookStream?.shareUrl ?: ""
                            val account = service.twitchRepository.botUser
                            BaseLiveViewModel.startShareActivity(
                                service,
                                "$youtubeUrl \r\n $facebookUrl \r\n ${account?.profileUrl}"
                            )
                        }
                        "YOUTUBE_SERVER" -> {
                            service.broadcastData?.youtubeEventData?.watchUrl?.let {
                                BaseLiveViewModel.startShareActivity(service, it)
                            }
                        }
                        else -> BaseLiveViewModel.startActivityWithExtras(service, HomeActivity::class.java)
                    }
                } else {
                    BaseLiveViewModel.startActivityWithExtras(service, HomeActivity::class.java)
                }
            }
            2 -> {
                service.btnClose.callOnClick()
                service.showCameraOverlay()
            }
            3 -> {
                // The screenshot is taken before the close button is clicked, unlike the other
                // actions, which close first.
                service.takeScreenshot()
                service.btnClose.callOnClick()
            }
            4 -> {
                service.btnClose.callOnClick()
                // Only the YouTube server type opens the video management screen; every other type
                // opens the config screen.
                if (service.serverType == "YOUTUBE_SERVER") {
                    BaseLiveViewModel.startActivityWithExtras(service, ManageYouTubeVideo::class.java) { }
                } else {
                    BaseLiveViewModel.startActivityWithExtras(service, ConfigActivity::class.java) { }
                }
            }
            5 -> {
                // Toggle the microphone and update its button icon.
                val recorder = service.audioRecorder
                // Without an audio recorder, only the isMicMuted flag and the button icon flip.
                if (recorder == null) {
                    if (service.isMicMuted) {
                        service.isMicMuted = false
                        service.button5.setImageResource(R.drawable.ic_mic)
                    } else {
                        service.isMicMuted = true
                        service.button5.setImageResource(R.drawable.ic_mic_off)
                    }
                } else if (recorder.isMuted) {
                    recorder.mute(false)
                    service.isMicMuted = false
                    service.button5.setImageResource(R.drawable.ic_mic)
                } else {
                    service.isMicMuted = true
                    recorder.mute(true)
                    service.button5.setImageResource(R.drawable.ic_mic_off)
                }
            }
            else -> {
                // Any code outside 0 to 5, negative ones included, closes the menu, stops
                // recording and clears the service callback.
                service.btnClose.callOnClick()
                service.stopRecording()
                service.setCallback(null)
            }
        }
    }
}
