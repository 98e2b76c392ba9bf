/*
 * Holds an application context and builds one CampaignDb from it on the first getCampaignDb call;
 * later calls return that same instance, so appContext must be set before the first call.
 */
package com.vallania.sdk.base.common;

import android.content.Context;

import com.vallania.sdk.base.common.campaign.db.CampaignDb;

/**
 * Lazily creates the campaign database for the given context.
 */
public final class CampaignDbProvider {
    public Context appContext;
    public CampaignDb campaignDb;

    public final CampaignDb getCampaignDb() {
        if (this.campaignDb == null) {
            this.campaignDb = new CampaignDb(this.appContext);
        }
        return this.campaignDb;
    }
}
