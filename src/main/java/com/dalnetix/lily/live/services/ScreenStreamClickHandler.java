/*
 * Handles clicks on the screen-streaming overlay's controls, with one action per mode fixed at
 * construction. The actions are: clearing chat, picking a Twitch server or Facebook target,
 * removing a pending overlay view, starting the stream or prompting for protection mode, sharing
 * the store link, toggling mute, submitting stream details, or leaving the details form for the
 * panel. Each action reads and writes fields of the shared ScreenStreamService and calls into its
 * serviceCallback. Views and dialogs are added through the service's WindowManager or given an
 * overlay window type, because they are shown from a service rather than an activity.
 */
package com.dalnetix.lily.live.services;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.mp4.ServerSelectListener;
import com.dalnetix.lily.live.model.PageFbAccount;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.live.dialog2.FbPageSelectDialog;
import app.ui6.StringHelpers;
import app.ads.tasks.DialogDismissListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import android.text.TextUtils;

public final class ScreenStreamClickHandler implements View.OnClickListener {
    public final int mode;

    public final ScreenStreamService service;

    public ScreenStreamClickHandler(ScreenStreamService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences sharedPreferences;
        switch (mode) {
            case 0:
                // The search panel is hidden only when attached; chat is cleared in either case.
                if (service.searchPanel.isAttachedToWindow()) {
                    service.searchPanel.setVisibility(View.GONE);
                }
                service.serviceCallback.clearChat();
                break;
            case 1:
                // serverType is compared with equals here, so a value that merely contains
                // TWITCH_SERVER or FACEBOOK_SERVER does nothing in this mode. Mode 7 uses contains
                // instead.
                if (service.serverType.equals("TWITCH_SERVER")) {
                    sharedPreferences = service.prefs;
                    View myView = LayoutInflater.from(service).inflate(R.layout.choose_twitch_server_dialog, null);
                    RadioButton radioButton;
                    // One radio button is added per server name, in list order. The button whose
                    // text equals the saved TWITCH_SERVER_NAME starts checked; if nothing was
                    // saved, the null never matches and no button is checked.
                    ArrayList arrayList = app.live.menu.TwitchServerPicker.serverNames(service);
                    RadioGroup radioGroup = (RadioGroup) myView.findViewById(R.id.radioGroup_twitch_server);
                    Button browseCancel = (Button) myView.findViewById(R.id.btnCancel_TwitchServer);
                    Button browseButton = (Button) myView.findViewById(R.id.btnChoose_TwitchServer);
                    for (int k = 0; k < arrayList.size(); k++) {
                        radioButton = new RadioButton(service);
                        radioButton.setText((CharSequence) arrayList.get(k));
                        radioButton.setTextSize(15.0f);
                        radioButton.setTextColor(Color.BLACK);
                        radioButton.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#6441A4")));
                        radioButton.setPadding(5, 0, 5, 10);
                        radioGroup.addView(radioButton);
                        if (radioButton.getText().equals(sharedPreferences.getString("TWITCH_SERVER_NAME", null))) {
                            radioGroup.check(radioButton.getId());
                        }
                    }
                    // Cancel and Choose get their own listeners. The inflated view is then added
                    // straight to the window manager as an overlay window, using the service's
                    // overlay params.
                    browseCancel.setOnClickListener(new ClickActionListener(0, service, myView));
                    browseButton.setOnClickListener(new ServerSelectListener(service, myView, radioGroup, service, sharedPreferences, 1));
                    service.windowManager.addView(myView, service.overlayLayoutParams);
                } else if (service.serverType.equals("FACEBOOK_SERVER")) {
                    // The target list puts the user's own account first, followed by any page
                    // accounts. A null or empty page list leaves only the own account.
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(service.ownAccount);
                    if (service.pageAccounts != null && service.pageAccounts.size() > 0) {
                        for (PageFbAccount pa : (List<PageFbAccount>) service.pageAccounts) {
                            arrayList.add(pa);
                        }
                    }
                    // The dialog is kept on the service before it is shown.
                    service.pageSelectDialog = new FbPageSelectDialog(service, arrayList, service);
                    service.pageSelectDialog.show();
                }
                break;
            case 2:
                int nextInt = new Random().nextInt();
                // The pending overlay is removed only if it exists and is still attached, because
                // removing a view the window manager does not hold throws.
                if (service.pendingView != null && service.pendingView.isAttachedToWindow()) {
                    service.windowManager.removeView(service.pendingView);
                }
                // The values read here are not used
                if (nextInt % 5 != 0) {
                    SystemClock.elapsedRealtime();
                    service.labelView.getBase();
                }
                break;
            case 3:
                nextInt = new Random().nextInt();
                // Same removal as mode 2.
                if (service.pendingView != null && service.pendingView.isAttachedToWindow()) {
                    service.windowManager.removeView(service.pendingView);
                }
                // The values read here are not used
                if (nextInt % 5 != 0) {
                    SystemClock.elapsedRealtime();
                    service.labelView.getBase();
                }
                break;
            case 4:
                if (service.serviceCallback != null) {
                    // While isStreaming() is true, startStream() is called directly. Otherwise the
                    // user is shown the protection-mode dialog, whose OK button goes to
                    // DialogActionListener with mode 6.
                    if (service.serviceCallback.isStreaming()) {
                        service.serviceCallback.startStream();
                    } else {
                        Dialog rec = new AlertDialog.Builder(service)
                                .setTitle("Protection Mode")
                                .setMessage(service.getResources().getString(R.string.shield_mode_message))
                                .setNegativeButton(service.getString(R.string.cancel), new DialogDismissListener(14))
                                .setPositiveButton(service.getString(R.string.ok), new DialogActionListener(this, 6))
                                .create();
                        Window rWindow = rec.getWindow();
                        // A dialog built from a service has no activity window, so its window type
                        // is set before show(). It gets TYPE_APPLICATION_OVERLAY when
                        // canUseOverlayType() is false and TYPE_PHONE when it is true.
                        rWindow.setType(!ScreenStreamService.canUseOverlayType() ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
                        rec.show();
                    }
                }
                break;
            case 5:
                Context context = service;
                try {
                    Intent intent1 = new Intent();
                    intent1.setAction(Intent.ACTION_SEND);
                    // Both the send intent and the chooser carry FLAG_ACTIVITY_NEW_TASK, which
                    // starting an activity from a service context requires.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                            + context.getPackageName());
                    intent1.setType("text/plain");
                    Intent shareIntent = Intent.createChooser(intent1, "Send To");
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(shareIntent);
                } catch (Exception e) {
                    // Any failure while building or launching the share is reported to Crashlytics
                    // instead of crashing the service.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            case 6:
                ScreenStreamService screenStreamService = service;
                // Resets the thumbnail label to its default string before toggling mute.
                screenStreamService.thumbnailLabel.setText(screenStreamService.getString(R.string.str_thumbnail));
                screenStreamService.serviceCallback.toggleMute();
                break;
            case 7:
                // Checks run in order: missing network first, then an empty title. Each failure is
                // reported through showStatus and stops the submission, so only a valid form
                // reaches the per-server branches.
                if (!app.graphics.blend.ToastHelper.isNetworkAvailable(service)) {
                    service.showStatus(null, service.getResources().getString(R.string.check_network));
                } else if (TextUtils.isEmpty(service.titleInput.getText())) {
                    service.showStatus("", service.getString(R.string.please_input_title));
                } else {
                    // The resolution setting, default 720p, is passed on only in the Twitch
                    // branch.
                    String deviceMode = service.prefs.getString("SETTING_RESOLUTION", "720p");
                    // YouTube is tested first, using contains. This branch sends category, title,
                    // description and a privacy value read from fbPageSpinner.
                    if (service.serverType.contains("YOUTUBE_SERVER") || service.serverType.equals("YOUTUBE_SERVER_TOKEN")) {
                        Toast.makeText(service, service.getResources().getString(R.string.wait_broadcast_notify), Toast.LENGTH_LONG).show();
                        String title = service.titleInput.getText().toString();
                        String category = StringHelpers.getSpinnerSelectedText(service.categorySpinner, service.categorySpinner.getItems());
                        String privacyStatus = StringHelpers.getSpinnerSelectedText(service.fbPageSpinner, service.fbPageSpinner.getItems());
                        String description = service.descriptionInput.getText().toString();
                        service.serviceCallback.setStreamInfo(category, title, description, privacyStatus);
                    } else if (service.serverType.contains("TWITCH_SERVER")) {
                        String title = android.text.TextUtils.isEmpty(service.titleInput.getText().toString()) ? service.userHolder.viewerUser.getDisplay_name() + "'s broadcast with LiLy Live app" : service.titleInput.getText().toString();
                        // The description text is passed as the category argument, with the
                        // resolution setting as the third argument.
                        String category = service.descriptionInput.getText().toString();
                        service.serviceCallback.updateStatus(title, category, deviceMode);
                    } else if (service.serverType.contains("FACEBOOK_SERVER")) {
                        String pageName = service.pageNameInput.getText().toString();
                        String defaultName = service.prefs.getString("FACEBOOK_NAME_SELECTED", null);
                        String pageId = null, pageToken = null;
                        // Every page is scanned without stopping, so if several match, the last
                        // match's id and token win. A page matches by the typed name or by the
                        // saved FACEBOOK_NAME_SELECTED id. With no match or no pages, both values
                        // stay null and are passed as null.
                        if (service.pageAccounts != null && service.pageAccounts.size() > 0) {
                            List list = service.pageAccounts;
                            Iterator it = list.iterator();
                            while (it.hasNext()) {
                                PageFbAccount pageFbAccount = (PageFbAccount) it.next();
                                if (pageName.equals(pageFbAccount.getName()) || (defaultName != null && defaultName.equals(pageFbAccount.getId()))) {
                                    pageId = pageFbAccount.getId();
                                    pageToken = pageFbAccount.getAccess_token();
                                }
                            }
                        }
                        String privacyStatus = StringHelpers.getSpinnerSelectedText(service.fbPageSpinner, service.fbPageSpinner.getItems());
                        service.serviceCallback.setChatInfo(pageId, service.titleInput.getText().toString(), service.descriptionInput.getText().toString(), privacyStatus, pageToken);
                    }
                    // After any server branch, including a serverType that matches none of them,
                    // the keyboard is hidden and the form closed.
                    service.inputMethodManager.hideSoftInputFromWindow(service.searchPanel.getRootView().getWindowToken(), 0);
                    service.searchPanel.setVisibility(View.GONE);
                }
                break;
            default:
                // Any other mode backs out of the form: it hides the form, shows the panel and
                // dismisses the keyboard.
                service.searchPanel.setVisibility(View.GONE);
                service.panelView.setVisibility(View.VISIBLE);
                service.inputMethodManager.hideSoftInputFromWindow(service.searchPanel.getRootView().getWindowToken(), 0);
                break;
        }
    }
}
