/*
 * Converts between the waterfall's protobuf messages and Google Mobile Ads types. buildRequest
 * turns an ad unit's request agent and custom targeting into the Ad Manager request used by each
 * load in this package. toEstimatedPrice copies a paid-event value into an EstimatedPrice.
 * extractEstimatedPrice builds the same message from an object reached by a field path, allowing
 * for missing fields and any thrown error.
 */
package adapter.gam;

import android.text.TextUtils;

import com.explorestack.protobuf.DoubleValue;
import com.explorestack.protobuf.StringValue;
import com.explorestack.protobuf.UInt32Value;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import io.bidmachine.protobuf.Waterfall.Configuration.AdUnit;
import io.bidmachine.protobuf.Waterfall.Result.EstimatedPrice;

import java.util.Map;

import logging.Logger2;

public abstract class GamUtils {

    public static AdManagerAdRequest buildRequest(AdUnit adUnit) {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();

        String requestAgent = adUnit.getRequestAgent();
        // A null or empty agent is skipped, which leaves the SDK default in place.
        if (!TextUtils.isEmpty(requestAgent)) {
            builder.setRequestAgent(requestAgent);
        }

        Map<String, String> customTargeting = adUnit.getCustomTargetingMap();
        for (Map.Entry<String, String> entry : customTargeting.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with a null or empty key or value are dropped. For example, with {"pos":
            // "top", "tier": ""} only pos=top is sent.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                builder.addCustomTargeting(key, value);
            }
        }

        return builder.build();
    }

    public static EstimatedPrice toEstimatedPrice(AdValue adValue) {
        // The value stays in micros as a double, so 1500000 micros is stored as 1500000.0, not
        // 1.5. The currency code and precision type are copied as given.
        return EstimatedPrice.newBuilder()
                .setValue(DoubleValue.newBuilder().setValue(adValue.getValueMicros()).build())
                .setCurrency(StringValue.newBuilder().setValue(adValue.getCurrencyCode()).build())
                .setPrecision(UInt32Value.newBuilder().setValue(adValue.getPrecisionType()).build())
                .build();
    }

    /**
     * Reads the object found at the given field path and builds an estimated price from its
     * fields b (precision), c (currency) and d (value); returns null if none of them is set.
     */
    public static EstimatedPrice extractEstimatedPrice(String[] fieldOrder, Object adValue) {
        try {
            Object struct = Logger2.readPath(fieldOrder, adValue);
            // No object at the path gives null rather than an empty price.
            if (struct == null) return null;
            Class<?> structClass = struct.getClass();
            Integer precision = (Integer) Logger2.readField(struct, structClass, "b");
            String currency = (String) Logger2.readField(struct, structClass, "c");
            Number valueNumber = (Number) Logger2.readField(struct, structClass, "d");
            Double valueMicros = null;
            if (valueNumber != null) {
                // Any Number type is accepted, so a Long of 250000 becomes 250000.0.
                valueMicros = valueNumber.doubleValue();
            }
            if (precision == null && currency == null && valueMicros == null) return null;

            // Only the fields that were found are set, so a struct holding just the currency "USD"
            // yields a price with only its currency.
            EstimatedPrice.Builder builder = EstimatedPrice.newBuilder();
            if (valueMicros != null) {
                builder.setValue(DoubleValue.newBuilder().setValue(valueMicros).build());
            }
            if (currency != null) {
                builder.setCurrency(StringValue.newBuilder().setValue(currency).build());
            }
            if (precision != null) {
                builder.setPrecision(UInt32Value.newBuilder().setValue(precision).build());
            }
            return builder.build();
        } catch (Throwable ignored) {
            return null;
        }
    }

}
