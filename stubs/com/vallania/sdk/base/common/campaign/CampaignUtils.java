// Stand-in for the Vallania ad SDK's campaign helpers (an SDK class that can't be had): a campaign's creative type
// (0 with no campaign).
package com.vallania.sdk.base.common.campaign;

public final class CampaignUtils {
    public static int getType(CampaignData campaign) {
        return campaign != null ? campaign.type : 0;
    }
}
