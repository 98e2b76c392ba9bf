/*
 * Drives a chain of Graph API calls that fill the streaming service's account views, with mode
 * telling which response is being handled. Mode 1 handles the user's own profile, builds
 * ownAccount and requests /me/picture with mode 2. Mode 2 stores that picture URL and requests
 * /me/accounts with mode 0. Mode 0 parses the page list, requests each page's avatar and, for the
 * page id saved under FACEBOOK_NAME_SELECTED, shows its name, title and description. Failures are
 * recorded to Crashlytics, and mode 1 also posts the error text as a TitleHolder event.
 */
package com.dalnetix.lily.live.services;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.model.PageFbAccount;
import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.google.gson.reflect.TypeToken;
import app.di.TitleHolder;
import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookRequestCallback implements GraphRequest.Callback {
    public final int mode;
    public final ScreenStreamService service;

    public FacebookRequestCallback(ScreenStreamService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        int mode = this.mode;
        ScreenStreamService service = this.service;
        switch (mode) {
            case 0: {
                try {
                    // Gson maps the data array into PageFbAccount objects and replaces the whole
                    // list. Each avatar request carries its page's index so the answer can be
                    // stored at that position.
                    service.pageAccounts = (List) new Gson().fromJson(response.getJSONObject().getString("data"), new TypeToken<List<PageFbAccount>>() {}.getType());
                    for (int i = 0; i < service.pageAccounts.size(); i++) {
                        ScreenStreamService.requestPageAvatar(service, ((PageFbAccount) service.pageAccounts.get(i)).getId(), i);
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(response.toString()));
                }
                try {
                    for (int i2 = 0; i2 < service.pageAccounts.size(); i2++) {
                        ScreenStreamService.requestPageAvatar(service, ((PageFbAccount) service.pageAccounts.get(i2)).getId(), i2);
                        // Only the page whose id equals the saved selection updates the views;
                        // with no saved selection, no view changes. The title appends
                        // broadcast_title directly, so a page named Cafe gets Cafe followed by
                        // that text with no space. The default description, by contrast, puts a
                        // space between the name and the hint.
                        if (service.prefs.getString("FACEBOOK_NAME_SELECTED", null) != null && service.prefs.getString("FACEBOOK_NAME_SELECTED", null).equals(((PageFbAccount) service.pageAccounts.get(i2)).getId())) {
                            String name = ((PageFbAccount) service.pageAccounts.get(i2)).getName();
                            service.nameView.setText(name);
                            service.titleView.setText(name + service.getResources().getString(R.string.broadcast_title));
                            // A non-empty saved description always wins over the generated one.
                            if (TextUtils.isEmpty(service.prefs.getString("KEY_SETTING_SAVED_DESCRIPTION", ""))) {
                                service.descriptionView.setText(name + " " + service.getResources().getString(R.string.hint_text_description));
                            } else {
                                service.descriptionView.setText(service.prefs.getString("KEY_SETTING_SAVED_DESCRIPTION", ""));
                            }
                            if (!((PageFbAccount) service.pageAccounts.get(i2)).isMe()) {
                                // The hint shows only for a page that
                                // is not the user's own account.
                                service.hintView.setVisibility(View.VISIBLE);
                                // The own-account branch hides the hint but leaves profileView as
                                // it was.
                                service.profileView.setVisibility(View.GONE);
                            } else {
                                service.hintView.setVisibility(View.GONE);
                            }
                        }
                    }
                    return;
                } catch (Exception e2) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(response.toString()));
                    return;
                }
            }
            case 1: {
                try {
                    FacebookRequestError facebookRequestError = response.getError();
                    JSONObject jSONObject = response.getJSONObject();
                    // A Graph error stops the chain here: its message is posted, and no picture or
                    // page requests follow.
                    if (facebookRequestError == null) {
                        service.nameView.setText(jSONObject.getString("name"));
                        service.ownAccount = new PageFbAccount();
                        service.ownAccount.setId(jSONObject.getString("id"));
                        String string = jSONObject.getString("name");
                        service.ownAccount.setName(string);
                        service.ownAccount.setMe(true);
                        service.titleView.setText(string + service.getResources().getString(R.string.broadcast_title));
                        if (TextUtils.isEmpty(service.prefs.getString("KEY_SETTING_SAVED_DESCRIPTION", ""))) {
                            service.descriptionView.setText(string + " " + service.getResources().getString(R.string.hint_text_description));
                        } else {
                            service.descriptionView.setText(service.prefs.getString("KEY_SETTING_SAVED_DESCRIPTION", ""));
                        }
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("redirect", false);
                        // redirect=false asks for a JSON body instead of the image itself, and
                        // mode 2 reads that body as data.url.
                        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/picture", bundle, HttpMethod.GET, new FacebookRequestCallback(service, 2)).executeAsync();
                        return;
                    } else {
                        EventBus.getDefault().post(new TitleHolder(facebookRequestError.getErrorMessage()));
                        return;
                    }
                } catch (Exception e3) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(response.toString()));
                    e3.printStackTrace();
                    EventBus.getDefault().post(new TitleHolder(e3.toString()));
                    return;
                }
            }
            default: {
                try {
                    String string2 = response.getJSONObject().getJSONObject("data").getString("url");
                    PageFbAccount pageFbAccount = service.ownAccount;
                    if (pageFbAccount != null) {
                        pageFbAccount.setUrlPicture(string2);
                    }
                } catch (JSONException | RuntimeException e4) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(response.toString()));
                    e4.printStackTrace();
                }
                boolean isLive = ScreenStreamService.isLive;
                new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/accounts", null, HttpMethod.GET, new FacebookRequestCallback(service, 0)).executeAsync();
                return;
            }
        }
    }
}
