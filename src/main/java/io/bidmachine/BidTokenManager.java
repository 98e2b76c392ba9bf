/*
 * Creates header-bidding tokens for a placement and tracks them in a static map keyed by token ID.
 * createToken builds an AdRequest for the placement's format and collects its display and video
 * placement builders. It unpacks their extension entries into one HeaderBiddingPlacement, and if
 * any ad units result it registers a BidToken, starts its expiration and writes the placement and
 * token ID into the payload builder. removeToken takes a token out of the map and stops its
 * expiration, and createToken also calls it to undo work when creation throws.
 */
package io.bidmachine;

import android.content.Context;

import ax.BannerRequestBuilder;
import bx.Logger2;
import com.explorestack.protobuf.Any;
import com.explorestack.protobuf.Message;
import com.explorestack.protobuf.adcom.Placement;

import app.ads3.FillModeParser;
import app.nativead.NativeAdRequestBuilder;
import io.bidmachine.protobuf.RequestTokenPayload;
import io.bidmachine.protobuf.TokenConfiguration;
import io.bidmachine.protobuf.headerbidding.HeaderBiddingPlacement;
import s10.RewardedRequestBuilder;
import sx.InterstitialRequestBuilder;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BidTokenManager {

    /**
     * Keyed by BidToken.getId(), the same value written to the payload as the token hash, so
     * removeToken can find a token from that hash.
     */
    public static final ConcurrentHashMap<String, BidToken> tokens = new ConcurrentHashMap<>();

    /**
     * When a format has no entry, createToken uses a default configuration instead.
     */
    public static final ConcurrentHashMap<AdFormat, TokenConfiguration> configurations = new ConcurrentHashMap<>();

    public static final BidMachineTrackingObject trackingObject = new BidMachineTrackingObject();

    public static void addAdUnits(HeaderBiddingPlacement.Builder builder, List<Any> list) {
        Iterator<Any> it = list.iterator();
        while (it.hasNext()) {
            // Entries that cannot be unpacked are skipped
            try {
                // unpack throws for an entry that is not a HeaderBiddingPlacement; such entries
                // are skipped and the loop goes on to the next.
                builder.addAllAdUnits(it.next().unpack(HeaderBiddingPlacement.class).getAdUnitsList());
            } catch (Throwable unused) {
            }
        }
    }

    public static void createToken(Context context, RequestTokenPayload.Builder builder, AdPlacementConfig adPlacementSettings) {
        AdRequest.AdRequestBuilderImpl requestBuilder;
        try {
            AdFormat adFormat = adPlacementSettings.getAdFormat();
            // A format other than these four leaves requestBuilder null, and the method returns
            // without changing the payload.
            if (adFormat instanceof AdFormat.Banner) {
                requestBuilder = new BannerRequestBuilder(adPlacementSettings);
            } else if (adFormat instanceof AdFormat.Interstitial) {
                requestBuilder = new InterstitialRequestBuilder(adPlacementSettings);
            } else if (adFormat instanceof AdFormat.Rewarded) {
                requestBuilder = new RewardedRequestBuilder(adPlacementSettings);
            } else if (adFormat instanceof AdFormat.Native) {
                requestBuilder = new NativeAdRequestBuilder(adPlacementSettings);
            } else {
                requestBuilder = null;
            }
            if (requestBuilder != null) {
                AdRequest request = requestBuilder.build();
                if (request != null) {
                    NetworkRegistry.registerAndInitializeCoreNetworks(context);
                    AdFormat configFormat = adPlacementSettings.getAdFormat();
                    // A null format skips the lookup, because ConcurrentHashMap.get throws on a
                    // null key.
                    TokenConfiguration configuration = configFormat != null ? configurations.get(configFormat) : null;
                    if (configuration == null) {
                        // The fallback has an expiration time of 300 and an empty ad network list,
                        // since that protobuf field is not set.
                        configuration = TokenConfiguration.newBuilder().setExpirationTime(300).build();
                    }
                    // Only display and video placement builders contribute ad units below;
                    // builders of other types in the returned list are ignored.
                    List<Message.Builder> messageBuilders = (List<Message.Builder>) request.collectPlacementFormats(context, configuration.getAdNetworksList(), null);
                    HeaderBiddingPlacement.Builder hbPlacementBuilder = HeaderBiddingPlacement.newBuilder();
                    for (Message.Builder builder2 : messageBuilders) {
                        if (builder2 instanceof Placement.DisplayPlacement.Builder) {
                            addAdUnits(hbPlacementBuilder, ((Placement.DisplayPlacement.Builder) builder2).getExtProtoList());
                        } else if (builder2 instanceof Placement.VideoPlacement.Builder) {
                            addAdUnits(hbPlacementBuilder, ((Placement.VideoPlacement.Builder) builder2).getExtProtoList());
                        }
                    }
                    // No token is created or written to the payload when no ad units were
                    // collected.
                    if (!hbPlacementBuilder.getAdUnitsList().isEmpty()) {
                        BidToken bidToken = new BidToken(request, configuration.getExpirationTime(), new FillModeParser());
                        tokens.put(bidToken.getId(), bidToken);
                        bidToken.startExpiration();
                        builder.getPlacementBuilder().setHbPlacement(hbPlacementBuilder);
                        builder.setTokenHashValue(bidToken.getId());
                        Logger2.log("BidTokenManager", new BidTokenLogMessage(bidToken, 0));
                    }
                }
            }
        } catch (Throwable th) {
            // Cleanup removes whatever token is registered under the hash currently on the payload
            // builder.
            removeToken(builder.getTokenHashValue());
        }
    }

    /**
     * Returns the removed token, or null when no token has that ID.
     */
    public static BidToken removeToken(String str) {
        BidToken bidToken = tokens.remove(str);
        if (bidToken != null) {
            bidToken.stopExpiration();
        }
        return bidToken;
    }
}
