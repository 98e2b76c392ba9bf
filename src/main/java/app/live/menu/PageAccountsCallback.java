/*
 * Handles a Graph API response about the signed-in Facebook profile by offering that profile as
 * the only entry in a page picker dialog. Both type values run the same steps. They differ only in
 * the type handed to the PageSelectedListener, which also receives this callback: 1 for type 0 and
 * 2 for any other type. If the response carries an error, or reading it throws, and startLive is
 * set, the activity starts the live stream on liveServer. A read failure is also reported to
 * Crashlytics with the response text.
 */
package app.live.menu;

import com.dalnetix.lily.live.activities.main.MainActivity;
import com.dalnetix.lily.live.model.PageFbAccount;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import org.json.JSONObject;

import app.live.dialog2.FbPageSelectDialog;

public final class PageAccountsCallback implements GraphRequest.Callback {

    public final int type;
    public final MainActivity activity;
    public final String liveServer;
    public final boolean startLive;

    public PageAccountsCallback(MainActivity mainActivity, String liveServer, boolean startLive, int type) {
        this.type = type;
        this.activity = mainActivity;
        this.liveServer = liveServer;
        this.startLive = startLive;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        int type = this.type;
        boolean startLive = this.startLive;
        String liveServer = this.liveServer;
        MainActivity mainActivity = this.activity;
        switch (type) {
            case 0:
                try {
                    FacebookRequestError facebookRequestError = response.getError();
                    // The JSON body is read only when the error is null, so an error response
                    // never reaches the getString calls.
                    JSONObject jSONObject = response.getJSONObject();
                    if (facebookRequestError == null) {
                        ArrayList arrayList = new ArrayList();
                        PageFbAccount pageFbAccount = new PageFbAccount();
                        // If id or name is missing, getString throws and control goes to the outer
                        // catch, which skips the dialog.
                        pageFbAccount.setId(jSONObject.getString("id"));
                        String string = jSONObject.getString("name");
                        try {
                            // The picture is optional: if the picture, data or url key is missing,
                            // the URL is left unset and the entry is still kept.
                            pageFbAccount.setUrlPicture(jSONObject.getJSONObject("picture").getJSONObject("data").getString("url"));
                        } catch (Exception ignored) {
                        }
                        pageFbAccount.setName(string);
                        // setMe(true) marks the entry as the one built from the profile itself.
                        pageFbAccount.setMe(true);
                        arrayList.add(pageFbAccount);
                        // The dialog is stored on the activity before being shown, and the
                        // listener receives this callback with type 1.
                        mainActivity.dialogHelper = new FbPageSelectDialog(mainActivity, arrayList, new PageSelectedListener(this, 1), mainActivity);
                        mainActivity.dialogHelper.show();
                    } else if (startLive) {
                        mainActivity.startSelectedLive(liveServer);
                    }
                } catch (Exception e11) {
                    // the profile could not be read; go live without choosing a page
                    if (startLive) {
                        mainActivity.startSelectedLive(liveServer);
                    }
                    // The response text is wrapped in a new exception so Crashlytics records what
                    // came back; the caught exception is only printed.
                    FirebaseCrashlytics.getInstance().recordException(new Exception(response.toString()));
                    e11.printStackTrace();
                }
                return;
            default:
                try {
                    FacebookRequestError facebookRequestError2 = response.getError();
                    JSONObject jSONObject2 = response.getJSONObject();
                    if (facebookRequestError2 == null) {
                        ArrayList arrayList2 = new ArrayList();
                        PageFbAccount pageFbAccount2 = new PageFbAccount();
                        pageFbAccount2.setId(jSONObject2.getString("id"));
                        String string2 = jSONObject2.getString("name");
                        try {
                            pageFbAccount2.setUrlPicture(jSONObject2.getJSONObject("picture").getJSONObject("data").getString("url"));
                        } catch (Exception ignored2) {
                        }
                        pageFbAccount2.setName(string2);
                        pageFbAccount2.setMe(true);
                        arrayList2.add(pageFbAccount2);
                        // Same steps as case 0, except the listener gets type 2.
                        mainActivity.dialogHelper = new FbPageSelectDialog(mainActivity, arrayList2, new PageSelectedListener(this, 2), mainActivity);
                        mainActivity.dialogHelper.show();
                    } else if (startLive) {
                        mainActivity.startSelectedLive(liveServer);
                    }
                } catch (Exception e12) {
                    // Falls back to the live stream just as case 0 does when the profile cannot be
                    // read.
                    if (startLive) {
                        mainActivity.startSelectedLive(liveServer);
                    }
                    FirebaseCrashlytics.getInstance().recordException(new Exception(response.toString()));
                    e12.printStackTrace();
                }
                return;
        }
    }
}
