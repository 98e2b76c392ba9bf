// Stand-in for the Vallania ad SDK's campaign data (an SDK class that can't be had): type only.
package com.vallania.sdk.base.common.campaign;

public class CampaignData {
}
