/*
 * Handles a dialog button press by running the action picked by type, with target and argument
 * cast to whatever that action needs. Type 0 sends typed text as a message, 1 opens a recorded
 * video from a file path, 2 creates a folder in a directory chooser, 3 checks and saves an overlay
 * text size, 4 runs a YouTube fetch, and any other type deletes a live broadcast. The last two
 * show a progress layout, make the network call on an io thread and report back to
 * ManageYouTubeVideo on the main thread.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import dirchooser.DirChooserStrings;
import app.graphics.blend.ToastHelper;
import app.streaming.YouTubeFetchTask;
import app.ui6.ConfigClickListener;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.ConfigActivity;
import com.dalnetix.lily.live.activities.ManageYouTubeVideo;
import com.dalnetix.lily.live.services.ScreenStreamService;
import com.google.api.services.youtube.model.LiveBroadcast;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;
    public final Object argument;

    public DialogActionListener(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                EditText editText = (EditText) this.argument;
                // Blank input is dropped without feedback; non-blank text is passed as typed,
                // without trimming.
                if (!TextUtils.isEmpty(editText.getText())) {
                    ((Mp4Activity2) this.target).onMessage(editText.getText().toString());
                    return;
                }
                return;
            case 1:
                String str = (String) this.argument;
                Context context = (ScreenStreamService) this.target;
                try {
                    // The content URI authority is the package name plus ".provider", which must
                    // match a FileProvider the app declares; a path outside its configured roots
                    // makes getUriForFile throw, and that lands in the catch below.
                    Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(str));
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                    // setDataAndType replaces the data set by the constructor, so the viewer
                    // receives the content URI rather than the raw path.
                    intent.setDataAndType(uriForFile, "video/mp4");
                    // FLAG_ACTIVITY_NEW_TASK is needed because a service
                    // context starts the activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // addFlags comes after setFlags because setFlags overwrites every flag; in the
                    // other order the read grant would be lost.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Toast.makeText(context, "Unable to open video", Toast.LENGTH_SHORT).show();
                }
                return;
            case 2:
                dialogInterface.dismiss();
                net.rdrei.android.dirchooser.c_2 chooser = (net.rdrei.android.dirchooser.c_2) this.target;
                // getText().toString() never yields null, so the test below depends on m alone: a
                // null or read-only m skips creation.
                chooser.b = ((EditText) this.argument).getText().toString();
                File selectedDir;
                int messageId;
                if (chooser.b != null && (selectedDir = chooser.m) != null && selectedDir.canWrite()) {
                    File file2 = new File(chooser.m, chooser.b);
                    // An existing name gives the already-exists message; otherwise mkdir decides
                    // between success and the generic error, and a name such as "a/b" whose parent
                    // "a" is absent fails mkdir.
                    messageId = file2.exists() ? DirChooserStrings.create_folder_error_already_exists
                            : file2.mkdir() ? DirChooserStrings.create_folder_success : DirChooserStrings.create_folder_error;
                } else {
                    File currentDir = chooser.m;
                    // A non-null directory without write access gets its own message; a null
                    // directory falls back to the generic error.
                    messageId = currentDir != null && !currentDir.canWrite() ? DirChooserStrings.create_folder_error_no_write_access
                            : DirChooserStrings.create_folder_error;
                }
                Toast.makeText(chooser.getActivity(), messageId, Toast.LENGTH_SHORT).show();
                return;
            case 3:
                EditText editText2 = (EditText) this.argument;
                ConfigActivity configActivity = ((ConfigClickListener) this.target).getActivity();
                try {
                    if (!TextUtils.isEmpty(editText2.getText())) {
                        String obj = editText2.getText().toString();
                        // Non-numeric text such as "12a" throws NumberFormatException, which is
                        // caught below and shows the same message as an out-of-range value.
                        int intValue = Integer.valueOf(obj).intValue();
                        // The accepted range is 7 to 65 inclusive: 6 and 66 are rejected, while 7
                        // and 65 are saved.
                        if (intValue < 7 || intValue > 65) {
                            ToastHelper.showMessage(configActivity, configActivity.getString(R.string.text_size_between_value));
                            return;
                        }
                        configActivity.textSizeLabel.setText(obj);
                        // apply queues the preference write without blocking the click thread.
                        configActivity.prefs.edit().putInt("KEY_SETTING_TEXT_OVERLAY_SIZE", Integer.valueOf(obj)).apply();
                    }
                } catch (Exception e) {
                    ToastHelper.showMessage(configActivity, configActivity.getString(R.string.text_size_between_value));
                    return;
                }
                break;
            case 4:
                ManageYouTubeVideo manageYouTubeVideo = (ManageYouTubeVideo) this.target;
                manageYouTubeVideo.progressLayout.setVisibility(View.VISIBLE);
                // Calling getClass dereferences accountManager, so a null one throws here before
                // any request is made.
                manageYouTubeVideo.accountManager.getClass();
                // The fetch runs on the io scheduler and the result is delivered on the main
                // thread. The progress layout is shown first so it covers the request. Its result
                // goes to the manager (TypedDispatcher kind 13, written nowhere, is that role).
                Single.fromCallable(new YouTubeFetchTask(manageYouTubeVideo.youTube, (String) this.argument, 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ended -> manageYouTubeVideo.onBroadcastEnded(), error -> manageYouTubeVideo.onStreamError((Throwable) error));
                return;
            default:
                ManageYouTubeVideo manageYouTubeVideo2 = (ManageYouTubeVideo) this.target;
                manageYouTubeVideo2.progressLayout.setVisibility(View.VISIBLE);
                manageYouTubeVideo2.accountManager.getClass();
                // Any type not listed above, not only 5, expects a LiveBroadcast argument. The delete
                // (e0_2 kind 13) and its result (IndexedCallback kind 20), written nowhere, are the
                // YouTube call and the manager's handlers.
                LiveBroadcast broadcast = (LiveBroadcast) this.argument;
                // The callable returns the broadcast it deleted, so onBroadcastDeleted receives
                // the object the user picked; if execute throws, onStreamError gets the error
                // instead.
                Single.fromCallable(() -> {
                    manageYouTubeVideo2.youTube.liveBroadcasts().delete(broadcast.getId()).execute();
                    return broadcast;
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(manageYouTubeVideo2::onBroadcastDeleted, manageYouTubeVideo2::onStreamError);
                return;
        }
    }
}
