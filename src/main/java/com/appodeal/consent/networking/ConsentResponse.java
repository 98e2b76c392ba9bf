/*
 * Groups the parts of a consent response in one object whose fields are all final and set once by
 * the constructor. The constructor takes its arguments in a different order from the field
 * declarations. eligible is a boxed Boolean, so it can be null as well as true or false.
 */
package com.appodeal.consent.networking;

import app.ads.callbacks.CategoryList;

import mrec.MobileFuseMrecListener;

import com.appodeal.consent.debug.DebugState;

import banner.MobileFuseBannerListener;

import org.json.JSONObject;

public final class ConsentResponse {
    public final Boolean eligible;
    public final CategoryList info;
    public final JSONObject json;
    public final DebugState settings;
    public final MobileFuseBannerListener user;
    public final MobileFuseMrecListener session;

    public ConsentResponse(CategoryList categoryList, MobileFuseBannerListener bannerListener, MobileFuseMrecListener mrecListener, JSONObject jSONObject, Boolean bool, DebugState debugState) {
        this.info = categoryList;
        this.user = bannerListener;
        this.session = mrecListener;
        this.json = jSONObject;
        this.eligible = bool;
        this.settings = debugState;
    }
}
