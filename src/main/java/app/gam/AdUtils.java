/*
 * Helpers that turn an ad unit's configuration into a Google Ad Manager request and turn
 * paid-event data into the waterfall's EstimatedPrice message. buildRequest runs before each load.
 * toEstimatedPrice maps a live AdValue, while extractEstimatedPrice reads the same three price
 * parts from another object and returns null instead of throwing.
 */
package app.gam;

import android.text.TextUtils;

import com.explorestack.protobuf.DoubleValue;
import com.explorestack.protobuf.StringValue;
import com.explorestack.protobuf.UInt32Value;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import io.bidmachine.protobuf.Waterfall;

import java.util.Map;
import util.Logger2;

public abstract class AdUtils {

    /**
     * Builds a fresh request on each call. Only the request agent and the custom targeting are
     * copied from the ad unit.
     */
    public static AdManagerAdRequest buildRequest(Waterfall.Configuration.AdUnit adUnit) {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        String requestOptionsAgent = adUnit.getRequestAgent();
        // TextUtils.isEmpty is true for null as well as "", so an absent agent leaves the
        // builder's default untouched.
        if (!TextUtils.isEmpty(requestOptionsAgent)) {
            builder.setRequestAgent(requestOptionsAgent);
        }
        for (Map.Entry<String, String> targetingEntry :
                adUnit.getCustomTargetingMap().entrySet()) {
            String customTargetingKey = targetingEntry.getKey();
            String customTargetingValue = targetingEntry.getValue();
            // Each entry with a null or empty key or value is skipped on its own. For example,
            // {tier=gold, seg=""} adds only tier=gold.
            if (!TextUtils.isEmpty(customTargetingKey) && !TextUtils.isEmpty(customTargetingValue)) {
                builder.addCustomTargeting(customTargetingKey, customTargetingValue);
            }
        }
        return builder.build();
    }

    /**
     * Copies the three AdValue parts into wrapper messages unchanged. The value stays in micros,
     * so 1,250,000 micros becomes 1250000.0, not 1.25.
     */
    public static Waterfall.Result.EstimatedPrice toEstimatedPrice(AdValue adValue) {
        return Waterfall.Result.EstimatedPrice.newBuilder()
                .setValue(
                        DoubleValue.newBuilder()
                                .setValue(adValue.getValueMicros())
                                .build()
                )
                .setCurrency(
                        StringValue.newBuilder()
                                .setValue(adValue.getCurrencyCode())
                                .build()
                )
                .setPrecision(
                        UInt32Value.newBuilder()
                                .setValue(adValue.getPrecisionType())
                                .build()
                )
                .build();
    }

    // Reads the price fields of the object found at fieldPath by reflection
    public static Waterfall.Result.EstimatedPrice extractEstimatedPrice(String[] fieldPath, Object target) {
        // Any failure while resolving or reading is swallowed by the catch below and yields null.
        // This includes a field value failing its cast.
        try {
            Object fieldObject = Logger2.resolvePath(fieldPath, target);
            if (fieldObject != null) {
                Integer precisionType = (Integer) Logger2.readField(fieldObject, fieldObject.getClass(), "b");
                String currencyCode = (String) Logger2.readField(fieldObject, fieldObject.getClass(), "c");
                Number value = (Number) Logger2.readField(
                        fieldObject,
                        fieldObject.getClass(),
                        "d"
                );
                // Accepts any numeric type for the value field and widens it to double.
                Double valueMicros = value != null ? value.doubleValue() : null;
                // A price is built when at least one part was found, and each missing part is left
                // unset rather than zeroed. If all three are null, control falls through to return
                // null.
                if (precisionType != null || currencyCode != null || valueMicros != null) {
                    Waterfall.Result.EstimatedPrice.Builder builder =
                            Waterfall.Result.EstimatedPrice.newBuilder();
                    if (valueMicros != null) {
                        builder.setValue(DoubleValue
                                .newBuilder()
                                .setValue(valueMicros)
                                .build());
                    }
                    if (currencyCode != null) {
                        builder.setCurrency(StringValue
                                .newBuilder()
                                .setValue(currencyCode)
                                .build());
                    }
                    if (precisionType != null) {
                        builder.setPrecision(UInt32Value
                                .newBuilder()
                                .setValue(precisionType)
                                .build());
                    }
                    return builder.build();
                }
            }
        } catch (Throwable ignore) {
        }
        return null;
    }
}
