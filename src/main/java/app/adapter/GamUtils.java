/*
 * Shared GAM helpers. buildAdRequest turns an ad unit's request agent and custom targeting into an
 * AdManagerAdRequest. The two price helpers build a Waterfall EstimatedPrice, either from an
 * AdValue or reflectively from a located object.
 */
package app.adapter;

import android.text.TextUtils;

import com.explorestack.protobuf.DoubleValue;
import com.explorestack.protobuf.StringValue;
import com.explorestack.protobuf.UInt32Value;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import io.bidmachine.protobuf.Waterfall;

import java.util.Map;

import reflection.Logger2;

public abstract class GamUtils {
    /**
     * The request agent and each targeting pair are added only when non-empty.
     */
    public static AdManagerAdRequest buildAdRequest(Waterfall.Configuration.AdUnit adUnit) {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        String requestAgent = adUnit.getRequestAgent();
        if (!TextUtils.isEmpty(requestAgent)) {
            builder.setRequestAgent(requestAgent);
        }
        for (Map.Entry<String, String> entry : adUnit.getCustomTargetingMap().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Pairs with an empty key or value are skipped, so {"a":"1","b":""} adds only a=1.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                builder.addCustomTargeting(key, value);
            }
        }
        return builder.build();
    }

    public static Waterfall.Result.EstimatedPrice toEstimatedPrice(AdValue adValue) {
        // The value is stored in micros, not scaled: 1,500,000 micros becomes 1500000.0. Precision
        // is the AdValue precision type as an int.
        return Waterfall.Result.EstimatedPrice.newBuilder().setValue(DoubleValue.newBuilder().setValue(adValue.getValueMicros()).build()).setCurrency(StringValue.newBuilder().setValue(adValue.getCurrencyCode()).build()).setPrecision(UInt32Value.newBuilder().setValue(adValue.getPrecisionType()).build()).build();
    }

    // Reads precision, currency and value reflectively from the fields "b", "c" and "d" of the located price info
    public static Waterfall.Result.EstimatedPrice reflectEstimatedPrice(String[] fieldPath, Object source) {
        // Every failure, including a wrong field type causing ClassCastException, is swallowed and
        // leads to null.
        try {
            Object priceInfo = Logger2.findPriceInfo(fieldPath, source);
            if (priceInfo != null) {
                Integer precision = (Integer) Logger2.getField(priceInfo, priceInfo.getClass(), "b");
                String currency = (String) Logger2.getField(priceInfo, priceInfo.getClass(), "c");
                Number number = (Number) Logger2.getField(priceInfo, priceInfo.getClass(), "d");
                // An Integer or Long field is widened to double the same way; null stays null.
                Double value = number != null ? Double.valueOf(number.doubleValue()) : null;
                // A price is built only if at least one field is present, and absent fields are
                // left unset; precision 2 with currency "USD" and no value gives a price with no
                // value.
                if (!(precision == null && currency == null && value == null)) {
                    Waterfall.Result.EstimatedPrice.Builder builder = Waterfall.Result.EstimatedPrice.newBuilder();
                    if (value != null) {
                        builder.setValue(DoubleValue.newBuilder().setValue(value.doubleValue()).build());
                    }
                    if (currency != null) {
                        builder.setCurrency(StringValue.newBuilder().setValue(currency).build());
                    }
                    if (precision != null) {
                        builder.setPrecision(UInt32Value.newBuilder().setValue(precision.intValue()).build());
                    }
                    return builder.build();
                }
            }
        } catch (Throwable e) {
        }
        // Null means the object was not found, all three fields were null, or reading failed.
        return null;
    }
}
