/*
 * Handles selections in one of the service's settings spinners. mode picks the setting the spinner
 * controls: 0 for stream type, 1 for privacy, and any other value for resolution. The chosen label
 * decides which icon the service shows, and for most settings the label text is also written to
 * the service's shared preferences under a fixed key.
 */
package com.dalnetix.lily.live.services;

import com.dalnetix.lily.live.R;
import app.ui6.StringHelpers;
import com.jaredrummler.materialspinner.MaterialSpinner;
import app.spinner.SpinnerListener;

public final class ScreenStreamSpinnerListener implements SpinnerListener {
    public final int mode;
    public final ScreenStreamService service;

    public ScreenStreamSpinnerListener(ScreenStreamService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void onItemSelected(MaterialSpinner spinner, int index) {
        switch (mode) {
            case 0: {
                if (StringHelpers.spinnerItemEquals(spinner, index, "Stream Now")) {
                    service.streamTypeIcon.setImageResource(R.drawable.ic_settings_input_antenna);
                } else if (StringHelpers.spinnerItemEquals(spinner, index, "Event")) {
                    service.streamTypeIcon.setImageResource(R.drawable.ic_event);
                }
                // commit writes synchronously and stores the label exactly as the spinner shows
                // it, for example "Event".
                service.prefs.edit().putString("YOUTUBE_TYPE", spinner.getItems().get(index).toString()).commit();
                break;
            }
            case 1: {
                // Each server type has its own privacy labels, with different wording and casing.
                // Only the YOUTUBE_SERVER branch saves the choice; the FACEBOOK_SERVER branch only
                // changes the icon, and any other server type changes nothing.
                if (service.serverType.equals("YOUTUBE_SERVER")) {
                    if (StringHelpers.spinnerItemEquals(spinner, index, "public")) {
                        service.privacyIcon.setImageResource(R.drawable.ic_public);
                    } else if (StringHelpers.spinnerItemEquals(spinner, index, "private")) {
                        service.privacyIcon.setImageResource(R.drawable.ic_private);
                    } else if (StringHelpers.spinnerItemEquals(spinner, index, "unlisted")) {
                        service.privacyIcon.setImageResource(R.drawable.ic_lock_open);
                    }
                    service.prefs.edit().putString("YOUTUBE_PRIVACY", spinner.getItems().get(index).toString()).commit();
                } else if (service.serverType.equals("FACEBOOK_SERVER")) {
                    if (StringHelpers.spinnerItemEquals(spinner, index, "Public")) {
                        service.privacyIcon.setImageResource(R.drawable.ic_public);
                    } else if (StringHelpers.spinnerItemEquals(spinner, index, "Only me")) {
                        service.privacyIcon.setImageResource(R.drawable.ic_private);
                    } else if (StringHelpers.spinnerItemEquals(spinner, index, "Friends")) {
                        service.privacyIcon.setImageResource(R.drawable.ic_friends);
                    }
                }
                break;
            }
            default: {
                if (StringHelpers.spinnerItemEquals(spinner, index, "480p")) {
                    service.resolutionIcon.setImageResource(R.drawable.ic_480p);
                } else if (StringHelpers.spinnerItemEquals(spinner, index, "720p")) {
                    service.resolutionIcon.setImageResource(R.drawable.ic_720p);
                } else if (StringHelpers.spinnerItemEquals(spinner, index, "1080p")) {
                    service.resolutionIcon.setImageResource(R.drawable.ic_1080p);
                } else if (StringHelpers.spinnerItemEquals(spinner, index, "360p") || StringHelpers.spinnerItemEquals(spinner, index, "240p")) {
                    service.resolutionIcon.setImageResource(R.drawable.ic_360p);
                }
                // Saved under SETTING_RESOLUTION whether or not a label matched.
                service.prefs.edit().putString("SETTING_RESOLUTION", spinner.getItems().get(index).toString()).commit();
                break;
            }
        }
    }
}
