// Stand-in for the Vallania ad SDK's campaign database (an obfuscated SDK class that can't be had): only the
// constructor CampaignDbProvider calls.
package com.vallania.sdk.base.common.campaign.db;

import android.content.Context;

public final class CampaignDb {
    public CampaignDb(Context context) {}
}
