/*
 * Handles the confirm click of a Twitch server picker. It reads the text of the checked radio
 * button and maps that text to a server URL by comparing it against paired name and URL string
 * resources. It then saves both values to shared preferences and shows the name on the host. The
 * mode given at construction picks the host and picker types: 0 is a TwitchMp4Activity with a
 * Dialog, 1 is a ScreenStreamService whose picker is a View in its overlay layout, and any other
 * value is a TwitchStreamActivity with a Dialog. Every collaborator comes from the caller and must
 * match the mode, because each branch casts to the concrete types it needs.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera.TwitchStreamActivity;
import com.dalnetix.lily.live.services.ScreenStreamService;

/**
 * Listener for server selection for twitch
 */
public final class ServerSelectListener implements View.OnClickListener {
    /**
     * Owner of the picker. It is typed as ContextWrapper because all three host types are cast
     * from it, so each must be a subclass of it. onClick casts it back according to mode and
     * writes the chosen name, and in the activity modes the URL, onto it.
     */
    public final ContextWrapper host;
    /**
     * Picker container that is searched for the checked button. It is typed as KeyEvent.Callback
     * because both Dialog and View implement that interface. Mode 1 casts it to View and the other
     * modes cast it to Dialog, so passing the wrong kind throws ClassCastException on click.
     */
    public final KeyEvent.Callback dialog;
    /**
     * Gives the id of the checked button. The button itself is then looked up through the picker
     * container, so the group must sit inside that container.
     */
    public final RadioGroup radioGroup;
    /**
     * Source of the Resources used to resolve the name and URL strings. Mode 0 and the default
     * mode cast it to their activity type before use, so there it must be that activity. Mode 1
     * uses it without a cast.
     */
    public final Context context;
    /**
     * Store that every branch writes under the keys TWITCH_SERVER_URL and TWITCH_SERVER_NAME.
     */
    public final SharedPreferences prefs;
    /**
     * Branch selector read on each click: 0, 1, or any other value for the TwitchStreamActivity
     * path.
     */
    public final int mode;

    /**
     * Only stores the references and checks nothing. A host, picker or context that does not fit
     * the mode fails later, as a ClassCastException inside onClick, not here.
     */
    public ServerSelectListener(final ContextWrapper host, final KeyEvent.Callback dialog,
                                final RadioGroup radioGroup, Context mContext,
                                SharedPreferences prefs, final int mode) {
        this.mode = mode;
        this.host = host;
        this.dialog = dialog;
        this.radioGroup = radioGroup;
        this.context = mContext;
        this.prefs = prefs;
    }

    /**
     * Every branch runs the same steps in the same order: find the checked button, take its text,
     * look up the URL, persist URL then name, update the host, close the picker. The branches
     * differ only in the host type, the picker type, whether a URL field is set and how the picker
     * is closed.
     */
    @Override
    public void onClick(View v) {
        // The mode is fixed per listener, so one instance always takes the same branch on every
        // click.
        switch (mode) {
            case 0: {
                // This cast is what gives access to serverNameView and serverUrl on the MP4
                // activity. A host of any other type throws ClassCastException here, before
                // anything is saved.
                TwitchMp4Activity activity = (TwitchMp4Activity) host;
                // Starts as null and stays null unless one of the name comparisons below matches.
                String serverUrl = null;
                // The Dialog cast matches how this branch closes the picker, with dismiss at the
                // end.
                Dialog dialog1 = (Dialog) dialog;
                // getCheckedRadioButtonId returns -1 when no button is checked. No view is then
                // found, and the getText call on the next line throws NullPointerException. The
                // picker therefore has to offer a checked button before this runs.
                RadioButton childView = dialog1.findViewById(radioGroup.getCheckedRadioButtonId());
                // The displayed label is the lookup key. The button texts must equal the
                // twitch_name strings compared below, in the same locale, or no URL is found.
                String name = childView.getText().toString();

                // Resources are taken from context rather than host, and context is cast to the
                // same activity type. A context that is not a TwitchMp4Activity throws here.
                Resources resources = ((TwitchMp4Activity) context).getResources();

                // Each test is an exact, case-sensitive String.equals, tried top to bottom, and
                // the first match wins. For example, a label equal to the twitch_name_seoul text
                // fails the Hong Kong test, matches the next one, and serverUrl becomes the
                // twitch_url_seoul string.
                if (name.equals(resources.getString(R.string.twitch_name_hongkong))) {
                    serverUrl = resources.getString(R.string.twitch_url_hongkong);
                } else if (name.equals(resources.getString(R.string.twitch_name_seoul))) {
                    serverUrl = resources.getString(R.string.twitch_url_seoul);
                } else if (name.equals(resources.getString(R.string.twitch_name_singarpore))) {
                    serverUrl = resources.getString(R.string.twitch_url_singarpore);
                } else if (name.equals(resources.getString(R.string.twitch_name_taiwan))) {
                    serverUrl = resources.getString(R.string.twitch_url_taiwan);
                } else if (name.equals(resources.getString(R.string.twitch_name_japan))) {
                    serverUrl = resources.getString(R.string.twitch_url_tokyo);
                } else if (name.equals(resources.getString(R.string.twitch_name_sydney))) {
                    serverUrl = resources.getString(R.string.twitch_url_sydney);
                } else if (name.equals(resources.getString(R.string.twitch_name_vienna))) {
                    serverUrl = resources.getString(R.string.twitch_url_vienna);
                } else if (name.equals(resources.getString(R.string.twitch_name_copenhagen))) {
                    serverUrl = resources.getString(R.string.twitch_url_copenhagen);
                } else if (name.equals(resources.getString(R.string.twitch_name_prague))) {
                    serverUrl = resources.getString(R.string.twitch_url_prague);
                } else if (name.equals(resources.getString(R.string.twitch_name_helsikin))) {
                    serverUrl = resources.getString(R.string.twitch_url_helsinki);
                } else if (name.equals(resources.getString(R.string.twitch_name_marseille))) {
                    serverUrl = resources.getString(R.string.twitch_url_marseille);
                } else if (name.equals(resources.getString(R.string.twitch_name_paris))) {
                    serverUrl = resources.getString(R.string.twitch_url_paris);
                } else if (name.equals(resources.getString(R.string.twitch_name_berlin))) {
                    serverUrl = resources.getString(R.string.twitch_url_berlin);
                } else if (name.equals(resources.getString(R.string.twitch_name_frankfurt))) {
                    serverUrl = resources.getString(R.string.twitch_url_frankfurt);
                } else if (name.equals(resources.getString(R.string.twitch_name_milan))) {
                    serverUrl = resources.getString(R.string.twitch_url_milan);
                } else if (name.equals(resources.getString(R.string.twitch_name_amsterdam))) {
                    serverUrl = resources.getString(R.string.twitch_url_amsterdam);
                } else if (name.equals(resources.getString(R.string.twitch_name_oslo))) {
                    serverUrl = resources.getString(R.string.twitch_url_oslo);
                } else if (name.equals(resources.getString(R.string.twitch_name_warsaw))) {
                    serverUrl = resources.getString(R.string.twitch_url_warsaw);
                } else if (name.equals(resources.getString(R.string.twitch_name_lisbon))) {
                    serverUrl = resources.getString(R.string.twitch_url_libson);
                } else if (name.equals(resources.getString(R.string.twitch_name_madrid))) {
                    serverUrl = resources.getString(R.string.twitch_url_madrid);
                } else if (name.equals(resources.getString(R.string.twitch_name_stockholm))) {
                    serverUrl = resources.getString(R.string.twitch_url_stockholm);
                } else if (name.equals(resources.getString(R.string.twitch_name_london))) {
                    serverUrl = resources.getString(R.string.twitch_url_london);
                } else if (name.equals(resources.getString(R.string.twitch_name_quebec))) {
                    serverUrl = resources.getString(R.string.twitch_url_quebec);
                } else if (name.equals(resources.getString(R.string.twitch_url_queretaro))) {
                    serverUrl = resources.getString(R.string.twitch_url_queretaro);
                } else if (name.equals(resources.getString(R.string.twitch_name_toronto))) {
                    serverUrl = resources.getString(R.string.twitch_url_toronto);
                } else if (name.equals(resources.getString(R.string.twitch_name_salt_lake))) {
                    serverUrl = resources.getString(R.string.twitch_url_saltlake);
                } else if (name.equals(resources.getString(R.string.twitch_name_seattle))) {
                    serverUrl = resources.getString(R.string.twitch_url_seattle);
                } else if (name.equals(resources.getString(R.string.twitch_name_argentina))) {
                    serverUrl = resources.getString(R.string.twitch_url_argentina);
                } else if (name.equals(resources.getString(R.string.twitch_name_chile))) {
                    serverUrl = resources.getString(R.string.twitch_url_chile);
                } else if (name.equals(resources.getString(R.string.twitch_name_medellin))) {
                    serverUrl = resources.getString(R.string.twitch_url_medellin);
                } else if (name.equals(resources.getString(R.string.twitch_name_lima))) {
                    serverUrl = resources.getString(R.string.twitch_url_lima);
                } else if (name.equals(resources.getString(R.string.twitch_name_riodejaneiro))) {
                    serverUrl = resources.getString(R.string.twitch_url_riodejaneiro);
                } else if (name.equals(resources.getString(R.string.twitch_name_saopaulo))) {
                    serverUrl = resources.getString(R.string.twitch_url_saopaulo);
                } else if (name.equals(resources.getString(R.string.twitch_name_dallas))) {
                    serverUrl = resources.getString(R.string.twitch_url_dallas);
                } else if (name.equals(resources.getString(R.string.twitch_name_denver))) {
                    serverUrl = resources.getString(R.string.twitch_url_denver);
                } else if (name.equals(resources.getString(R.string.twitch_name_houston))) {
                    serverUrl = resources.getString(R.string.twitch_url_houston);
                } else if (name.equals(resources.getString(R.string.twitch_name_ashburn))) {
                    serverUrl = resources.getString(R.string.twitch_url_ashburn);
                } else if (name.equals(resources.getString(R.string.twitch_name_chicago))) {
                    serverUrl = resources.getString(R.string.twitch_url_chicago);
                } else if (name.equals(resources.getString(R.string.twitch_name_miami))) {
                    serverUrl = resources.getString(R.string.twitch_url_miami);
                } else if (name.equals(resources.getString(R.string.twitch_name_newyork))) {
                    serverUrl = resources.getString(R.string.twitch_url_newyork);
                } else if (name.equals(resources.getString(R.string.twitch_name_losangeles))) {
                    serverUrl = resources.getString(R.string.twitch_url_losangeles);
                } else if (name.equals(resources.getString(R.string.twitch_name_phoenix))) {
                    serverUrl = resources.getString(R.string.twitch_url_phoenix);
                } else if (name.equals(resources.getString(R.string.twitch_name_portland))) {
                    serverUrl = resources.getString(R.string.twitch_url_portland);
                } else if (name.equals(resources.getString(R.string.twitch_name_sanfracisco))) {
                    serverUrl = resources.getString(R.string.twitch_url_sanfracisco);
                } else if (name.equals(resources.getString(R.string.twitch_name_sanjose))) {
                    serverUrl = resources.getString(R.string.twitch_url_sanfracisco);
                }

                // When no comparison matched, serverUrl is still null, and putString with null
                // removes the TWITCH_SERVER_URL key rather than storing a value. commit writes
                // synchronously on the thread that delivered the click.
                prefs.edit().putString("TWITCH_SERVER_URL", serverUrl).commit();
                // A separate edit and commit, so the URL is written before the name. The name is
                // stored even when the URL lookup found nothing, so the two keys can disagree in
                // that case.
                prefs.edit().putString("TWITCH_SERVER_NAME", name).commit();
                // Shows the chosen label on the activity right away, independent of whether a URL
                // was found.
                activity.serverNameView.setText(name);
                // Also keeps the URL in memory on the activity, which can be null when no label
                // matched.
                activity.serverUrl = serverUrl;
                // The dialog is closed last, so it stays on screen if any earlier step throws.
                dialog1.dismiss();
            }
            break;

            // Service path: the picker is a plain View placed in the service's overlay layout, not
            // a Dialog.
            case 1: {
                // The host must be the screen-stream service. Its serverNameView and overlayLayout
                // fields are used below, and any other host type throws ClassCastException here.
                ScreenStreamService activity = (ScreenStreamService) host;
                // The View cast matches how this mode closes the picker, by removing it from the
                // overlay.
                View dialog1 = (View) dialog;
                // The same lookup as mode 0, but through View.findViewById. If no button is
                // checked, the -1 id yields null and the getText call throws.
                RadioButton childView = dialog1.findViewById(radioGroup.getCheckedRadioButtonId());
                // As in mode 0, the button text is the key and must equal one of the twitch_name
                // strings to get a URL.
                String name = childView.getText().toString();
                String serverUrl = null;
                // context is used without a cast in this branch, so any Context whose resources
                // hold these strings works.
                Resources resources = context.getResources();

                // The same ordered table as the other two branches. Any pair that is added or
                // edited has to be repeated in all three, or the same label would save different
                // URLs depending on the host.
                if (name.equals(resources.getString(R.string.twitch_name_hongkong))) {
                    serverUrl = resources.getString(R.string.twitch_url_hongkong);
                } else if (name.equals(resources.getString(R.string.twitch_name_seoul))) {
                    serverUrl = resources.getString(R.string.twitch_url_seoul);
                } else if (name.equals(resources.getString(R.string.twitch_name_singarpore))) {
                    serverUrl = resources.getString(R.string.twitch_url_singarpore);
                } else if (name.equals(resources.getString(R.string.twitch_name_taiwan))) {
                    serverUrl = resources.getString(R.string.twitch_url_taiwan);
                } else if (name.equals(resources.getString(R.string.twitch_name_japan))) {
                    serverUrl = resources.getString(R.string.twitch_url_tokyo);
                } else if (name.equals(resources.getString(R.string.twitch_name_sydney))) {
                    serverUrl = resources.getString(R.string.twitch_url_sydney);
                } else if (name.equals(resources.getString(R.string.twitch_name_vienna))) {
                    serverUrl = resources.getString(R.string.twitch_url_vienna);
                } else if (name.equals(resources.getString(R.string.twitch_name_copenhagen))) {
                    serverUrl = resources.getString(R.string.twitch_url_copenhagen);
                } else if (name.equals(resources.getString(R.string.twitch_name_prague))) {
                    serverUrl = resources.getString(R.string.twitch_url_prague);
                } else if (name.equals(resources.getString(R.string.twitch_name_helsikin))) {
                    serverUrl = resources.getString(R.string.twitch_url_helsinki);
                } else if (name.equals(resources.getString(R.string.twitch_name_marseille))) {
                    serverUrl = resources.getString(R.string.twitch_url_marseille);
                } else if (name.equals(resources.getString(R.string.twitch_name_paris))) {
                    serverUrl = resources.getString(R.string.twitch_url_paris);
                } else if (name.equals(resources.getString(R.string.twitch_name_berlin))) {
                    serverUrl = resources.getString(R.string.twitch_url_berlin);
                } else if (name.equals(resources.getString(R.string.twitch_name_frankfurt))) {
                    serverUrl = resources.getString(R.string.twitch_url_frankfurt);
                } else if (name.equals(resources.getString(R.string.twitch_name_milan))) {
                    serverUrl = resources.getString(R.string.twitch_url_milan);
                } else if (name.equals(resources.getString(R.string.twitch_name_amsterdam))) {
                    serverUrl = resources.getString(R.string.twitch_url_amsterdam);
                } else if (name.equals(resources.getString(R.string.twitch_name_oslo))) {
                    serverUrl = resources.getString(R.string.twitch_url_oslo);
                } else if (name.equals(resources.getString(R.string.twitch_name_warsaw))) {
                    serverUrl = resources.getString(R.string.twitch_url_warsaw);
                } else if (name.equals(resources.getString(R.string.twitch_name_lisbon))) {
                    serverUrl = resources.getString(R.string.twitch_url_libson);
                } else if (name.equals(resources.getString(R.string.twitch_name_madrid))) {
                    serverUrl = resources.getString(R.string.twitch_url_madrid);
                } else if (name.equals(resources.getString(R.string.twitch_name_stockholm))) {
                    serverUrl = resources.getString(R.string.twitch_url_stockholm);
                } else if (name.equals(resources.getString(R.string.twitch_name_london))) {
                    serverUrl = resources.getString(R.string.twitch_url_london);
                } else if (name.equals(resources.getString(R.string.twitch_name_quebec))) {
                    serverUrl = resources.getString(R.string.twitch_url_quebec);
                } else if (name.equals(resources.getString(R.string.twitch_url_queretaro))) {
                    serverUrl = resources.getString(R.string.twitch_url_queretaro);
                } else if (name.equals(resources.getString(R.string.twitch_name_toronto))) {
                    serverUrl = resources.getString(R.string.twitch_url_toronto);
                } else if (name.equals(resources.getString(R.string.twitch_name_salt_lake))) {
                    serverUrl = resources.getString(R.string.twitch_url_saltlake);
                } else if (name.equals(resources.getString(R.string.twitch_name_seattle))) {
                    serverUrl = resources.getString(R.string.twitch_url_seattle);
                } else if (name.equals(resources.getString(R.string.twitch_name_argentina))) {
                    serverUrl = resources.getString(R.string.twitch_url_argentina);
                } else if (name.equals(resources.getString(R.string.twitch_name_chile))) {
                    serverUrl = resources.getString(R.string.twitch_url_chile);
                } else if (name.equals(resources.getString(R.string.twitch_name_medellin))) {
                    serverUrl = resources.getString(R.string.twitch_url_medellin);
                } else if (name.equals(resources.getString(R.string.twitch_name_lima))) {
                    serverUrl = resources.getString(R.string.twitch_url_lima);
                } else if (name.equals(resources.getString(R.string.twitch_name_riodejaneiro))) {
                    serverUrl = resources.getString(R.string.twitch_url_riodejaneiro);
                } else if (name.equals(resources.getString(R.string.twitch_name_saopaulo))) {
                    serverUrl = resources.getString(R.string.twitch_url_saopaulo);
                } else if (name.equals(resources.getString(R.string.twitch_name_dallas))) {
                    serverUrl = resources.getString(R.string.twitch_url_dallas);
                } else if (name.equals(resources.getString(R.string.twitch_name_denver))) {
                    serverUrl = resources.getString(R.string.twitch_url_denver);
                } else if (name.equals(resources.getString(R.string.twitch_name_houston))) {
                    serverUrl = resources.getString(R.string.twitch_url_houston);
                } else if (name.equals(resources.getString(R.string.twitch_name_ashburn))) {
                    serverUrl = resources.getString(R.string.twitch_url_ashburn);
                } else if (name.equals(resources.getString(R.string.twitch_name_chicago))) {
                    serverUrl = resources.getString(R.string.twitch_url_chicago);
                } else if (name.equals(resources.getString(R.string.twitch_name_miami))) {
                    serverUrl = resources.getString(R.string.twitch_url_miami);
                } else if (name.equals(resources.getString(R.string.twitch_name_newyork))) {
                    serverUrl = resources.getString(R.string.twitch_url_newyork);
                } else if (name.equals(resources.getString(R.string.twitch_name_losangeles))) {
                    serverUrl = resources.getString(R.string.twitch_url_losangeles);
                } else if (name.equals(resources.getString(R.string.twitch_name_phoenix))) {
                    serverUrl = resources.getString(R.string.twitch_url_phoenix);
                } else if (name.equals(resources.getString(R.string.twitch_name_portland))) {
                    serverUrl = resources.getString(R.string.twitch_url_portland);
                } else if (name.equals(resources.getString(R.string.twitch_name_sanfracisco))) {
                    serverUrl = resources.getString(R.string.twitch_url_sanfracisco);
                } else if (name.equals(resources.getString(R.string.twitch_name_sanjose))) {
                    serverUrl = resources.getString(R.string.twitch_url_sanfracisco);
                }

                // Writes the same two keys as the activity branches. The null case behaves the
                // same: with no match the URL key is removed and the name is still saved.
                prefs.edit().putString("TWITCH_SERVER_URL", serverUrl).commit();
                prefs.edit().putString("TWITCH_SERVER_NAME", name).commit();
                // Only the name is pushed to the service. Unlike the activity branches, no
                // serverUrl field is set on the host, so in this mode the URL is kept only in the
                // preferences.
                activity.serverNameView.setText(name);
                // Removing the view from the overlay is this mode's way of closing the picker, in
                // place of Dialog.dismiss. It runs last, so the picker stays visible if an earlier
                // step throws.
                activity.overlayLayout.removeView(dialog1);
            }
            break;
            // Every mode other than 0 and 1, including negative values, lands here and treats the
            // host as a TwitchStreamActivity.
            default:
                // Casts to the camera-streaming activity for its serverNameView and serverUrl
                // fields. A host of another type throws ClassCastException.
                TwitchStreamActivity activity = (TwitchStreamActivity) host;
                // Like mode 0, the picker must be a Dialog, because it is closed with dismiss.
                Dialog dialog1 = (Dialog) dialog;
                // With no button checked the id is -1, no view is found, and the following getText
                // call throws.
                RadioButton childView = dialog1.findViewById(radioGroup.getCheckedRadioButtonId());
                String name = childView.getText().toString();

                String serverUrl = null;
                // context must also be the TwitchStreamActivity, or this cast throws before any
                // lookup runs.
                Resources resources = ((TwitchStreamActivity) context).getResources();

                // The same first-match, case-sensitive chain as the other branches, over the same
                // resource pairs.
                if (name.equals(resources.getString(R.string.twitch_name_hongkong))) {
                    serverUrl = resources.getString(R.string.twitch_url_hongkong);
                } else if (name.equals(resources.getString(R.string.twitch_name_seoul))) {
                    serverUrl = resources.getString(R.string.twitch_url_seoul);
                } else if (name.equals(resources.getString(R.string.twitch_name_singarpore))) {
                    serverUrl = resources.getString(R.string.twitch_url_singarpore);
                } else if (name.equals(resources.getString(R.string.twitch_name_taiwan))) {
                    serverUrl = resources.getString(R.string.twitch_url_taiwan);
                } else if (name.equals(resources.getString(R.string.twitch_name_japan))) {
                    // A Japan label is matched by the twitch_name_japan string but reads the
                    // twitch_url_tokyo string, just as in the other two branches.
                    serverUrl = resources.getString(R.string.twitch_url_tokyo);
                } else if (name.equals(resources.getString(R.string.twitch_name_sydney))) {
                    serverUrl = resources.getString(R.string.twitch_url_sydney);
                } else if (name.equals(resources.getString(R.string.twitch_name_vienna))) {
                    serverUrl = resources.getString(R.string.twitch_url_vienna);
                } else if (name.equals(resources.getString(R.string.twitch_name_copenhagen))) {
                    serverUrl = resources.getString(R.string.twitch_url_copenhagen);
                } else if (name.equals(resources.getString(R.string.twitch_name_prague))) {
                    serverUrl = resources.getString(R.string.twitch_url_prague);
                } else if (name.equals(resources.getString(R.string.twitch_name_helsikin))) {
                    serverUrl = resources.getString(R.string.twitch_url_helsinki);
                } else if (name.equals(resources.getString(R.string.twitch_name_marseille))) {
                    serverUrl = resources.getString(R.string.twitch_url_marseille);
                } else if (name.equals(resources.getString(R.string.twitch_name_paris))) {
                    serverUrl = resources.getString(R.string.twitch_url_paris);
                } else if (name.equals(resources.getString(R.string.twitch_name_berlin))) {
                    serverUrl = resources.getString(R.string.twitch_url_berlin);
                } else if (name.equals(resources.getString(R.string.twitch_name_frankfurt))) {
                    serverUrl = resources.getString(R.string.twitch_url_frankfurt);
                } else if (name.equals(resources.getString(R.string.twitch_name_milan))) {
                    serverUrl = resources.getString(R.string.twitch_url_milan);
                } else if (name.equals(resources.getString(R.string.twitch_name_amsterdam))) {
                    serverUrl = resources.getString(R.string.twitch_url_amsterdam);
                } else if (name.equals(resources.getString(R.string.twitch_name_oslo))) {
                    serverUrl = resources.getString(R.string.twitch_url_oslo);
                } else if (name.equals(resources.getString(R.string.twitch_name_warsaw))) {
                    serverUrl = resources.getString(R.string.twitch_url_warsaw);
                } else if (name.equals(resources.getString(R.string.twitch_name_lisbon))) {
                    serverUrl = resources.getString(R.string.twitch_url_libson);
                } else if (name.equals(resources.getString(R.string.twitch_name_madrid))) {
                    serverUrl = resources.getString(R.string.twitch_url_madrid);
                } else if (name.equals(resources.getString(R.string.twitch_name_stockholm))) {
                    serverUrl = resources.getString(R.string.twitch_url_stockholm);
                } else if (name.equals(resources.getString(R.string.twitch_name_london))) {
                    serverUrl = resources.getString(R.string.twitch_url_london);
                } else if (name.equals(resources.getString(R.string.twitch_name_quebec))) {
                    serverUrl = resources.getString(R.string.twitch_url_quebec);
                } else if (name.equals(resources.getString(R.string.twitch_url_queretaro))) {
                    serverUrl = resources.getString(R.string.twitch_url_queretaro);
                } else if (name.equals(resources.getString(R.string.twitch_name_toronto))) {
                    serverUrl = resources.getString(R.string.twitch_url_toronto);
                } else if (name.equals(resources.getString(R.string.twitch_name_salt_lake))) {
                    serverUrl = resources.getString(R.string.twitch_url_saltlake);
                } else if (name.equals(resources.getString(R.string.twitch_name_seattle))) {
                    serverUrl = resources.getString(R.string.twitch_url_seattle);
                } else if (name.equals(resources.getString(R.string.twitch_name_argentina))) {
                    serverUrl = resources.getString(R.string.twitch_url_argentina);
                } else if (name.equals(resources.getString(R.string.twitch_name_chile))) {
                    serverUrl = resources.getString(R.string.twitch_url_chile);
                } else if (name.equals(resources.getString(R.string.twitch_name_medellin))) {
                    serverUrl = resources.getString(R.string.twitch_url_medellin);
                } else if (name.equals(resources.getString(R.string.twitch_name_lima))) {
                    serverUrl = resources.getString(R.string.twitch_url_lima);
                } else if (name.equals(resources.getString(R.string.twitch_name_riodejaneiro))) {
                    serverUrl = resources.getString(R.string.twitch_url_riodejaneiro);
                } else if (name.equals(resources.getString(R.string.twitch_name_saopaulo))) {
                    serverUrl = resources.getString(R.string.twitch_url_saopaulo);
                } else if (name.equals(resources.getString(R.string.twitch_name_dallas))) {
                    // A Dallas label takes the twitch_url_dallas string, after failing all the
                    // tests above it.
                    serverUrl = resources.getString(R.string.twitch_url_dallas);
                } else if (name.equals(resources.getString(R.string.twitch_name_denver))) {
                    serverUrl = resources.getString(R.string.twitch_url_denver);
                } else if (name.equals(resources.getString(R.string.twitch_name_houston))) {
                    serverUrl = resources.getString(R.string.twitch_url_houston);
                } else if (name.equals(resources.getString(R.string.twitch_name_ashburn))) {
                    serverUrl = resources.getString(R.string.twitch_url_ashburn);
                } else if (name.equals(resources.getString(R.string.twitch_name_chicago))) {
                    serverUrl = resources.getString(R.string.twitch_url_chicago);
                } else if (name.equals(resources.getString(R.string.twitch_name_miami))) {
                    serverUrl = resources.getString(R.string.twitch_url_miami);
                } else if (name.equals(resources.getString(R.string.twitch_name_newyork))) {
                    serverUrl = resources.getString(R.string.twitch_url_newyork);
                } else if (name.equals(resources.getString(R.string.twitch_name_losangeles))) {
                    serverUrl = resources.getString(R.string.twitch_url_losangeles);
                } else if (name.equals(resources.getString(R.string.twitch_name_phoenix))) {
                    serverUrl = resources.getString(R.string.twitch_url_phoenix);
                } else if (name.equals(resources.getString(R.string.twitch_name_portland))) {
                    serverUrl = resources.getString(R.string.twitch_url_portland);
                } else if (name.equals(resources.getString(R.string.twitch_name_sanfracisco))) {
                    serverUrl = resources.getString(R.string.twitch_url_sanfracisco);
                } else if (name.equals(resources.getString(R.string.twitch_name_sanjose))) {
                    serverUrl = resources.getString(R.string.twitch_url_sanfracisco);
                }

                // Writes the URL first and the name second, each with its own synchronous commit.
                // A null URL removes the key.
                prefs.edit().putString("TWITCH_SERVER_URL", serverUrl).commit();
                prefs.edit().putString("TWITCH_SERVER_NAME", name).commit();
                // Updates the label on the activity, even when no URL was found for it.
                activity.serverNameView.setText(name);
                // Mirrors the URL into the activity field as well, so the activity holds it in
                // memory as mode 0 does.
                activity.serverUrl = serverUrl;
                // Closes the picker only after the preferences and the activity fields are set.
                dialog1.dismiss();
                break;
        }
    }

}
