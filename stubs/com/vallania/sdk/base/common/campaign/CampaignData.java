// Stand-in for the Vallania ad SDK's campaign data (an SDK class that can't be had): its creative type.
package com.vallania.sdk.base.common.campaign;

public class CampaignData {
    public int type;
}
