/*
 * Collects the details of one bid into a set of final fields. Ids, seat and price come from the
 * OpenRTB bid and seatbid, and the creative id comes from the ad. Custom params come from the
 * optional ad extension and client params from the header-bidding ad that the ad type derives. A
 * creative format is chosen from the ad's content. The constructor reads each source once, and
 * toString prints a short summary.
 */
package io.bidmachine;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.explorestack.protobuf.adcom.Ad;
import com.explorestack.protobuf.openrtb.Response;

import api.BidInfo;

import io.bidmachine.protobuf.AdExtension;
import io.bidmachine.protobuf.headerbidding.HeaderBiddingAd;

import java.util.HashMap;
import java.util.Map;

public final class BidResponseInfo implements BidInfo {

    @NonNull
    public final String id;
    @NonNull
    public final String seat;
    public final double price;
    @Nullable
    public final String cid;
    @Nullable
    public final String creativeId;
    @Nullable
    public final String dealId;
    @Nullable
    public final String networkKey;
    @NonNull
    public final HashMap<String, String> customParams;
    @Nullable
    public final CreativeFormat format;
    @NonNull
    public final HashMap<String, String> clientParams;

    @SuppressLint("UseSparseArrays")
    public BidResponseInfo(AdsType adsType,
                           Response.Seatbid seatbid,
                           Response.Seatbid.Bid bid,
                           @NonNull Ad ad,
                           @NonNull NetworkAdapter networkAdapter,
                           @Nullable AdExtension adExtension) {

        this.id = bid.getId();
        this.seat = seatbid.getSeat();
        this.price = bid.getPrice();
        this.dealId = bid.getDeal();
        this.creativeId = ad.getId();
        this.cid = bid.getCid();

        if (ad.getAdomainCount() > 0) {

            String[] adomain = ad.getAdomainList_2().toArray(new String[0]);
        }


        HashMap<String, String> customParamsMap = new HashMap<>();
        if (adExtension != null) {

            // Any exception while reading the extension's map is swallowed, so construction still
            // succeeds and customParams stays empty.
            try {

                customParamsMap.putAll(adExtension.getCustomParamsMap());

            } catch (Exception ignored) {
            }
        }

        this.customParams = customParamsMap;

        this.networkKey = networkAdapter.getKey();
        HeaderBiddingAd headerBiddingAd = adsType.obtainHeaderBiddingAd(ad);


        // Falls back to an empty map when the ad type yields no header-bidding ad or that ad has
        // no client params, so clientParams is never null.
        HashMap<String, String> clientParamsMap = new HashMap<>();
        if (headerBiddingAd != null) {

            Map<String, String> extras = headerBiddingAd.getClientParamsMap();
            if (extras != null) {

                clientParamsMap.putAll(extras);
            }
        }

        clientParams = clientParamsMap;


        // Display wins over video: a display with a banner or non-empty markup is Banner before
        // native is checked. A display with neither leaves the format null even if video is
        // present, because video is only checked when there is no display.
        CreativeFormat creativeFormat = null;
        if (ad.hasDisplay()) {

            Ad.Display display = ad.getDisplay();
            if (display.hasBanner() || !TextUtils.isEmpty(display.getAdm())) {

                creativeFormat = CreativeFormat.Banner;

            } else if (display.hasNative()) {
                creativeFormat = CreativeFormat.Native;
            }
        } else if (ad.hasVideo()) {
            creativeFormat = CreativeFormat.Video;
        }
        this.format = creativeFormat;
    }

    @NonNull
    @Override
    public String toString() {

        // Leaves out dealId, networkKey, format and both param maps.
        return "id=" + id + ", demandSource=" + seat + ", price=" + price +
                ", creativeId=" + creativeId + ", cid=" + cid;
    }
}
