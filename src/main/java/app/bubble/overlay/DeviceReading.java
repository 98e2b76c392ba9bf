/*
 * Holds an immutable snapshot of device state: a thermal status code, a battery percentage and a
 * charging flag. Equality, hash and text all use all three fields.
 */
package app.bubble.overlay;

import formatting.StringFormatter;
import hashing.HashUtil;

public final /* data */ class DeviceReading {
    public final int thermalStatus;

    public final boolean charging;

    public final int batteryPct;

    /**
     * The constructor takes battery before charging, an order that differs from the field
     * declarations, so callers must pass (thermal, battery, charging).
     */
    public DeviceReading(int thermalStatus, int batteryPct, boolean charging) {
        this.thermalStatus = thermalStatus;
        this.batteryPct = batteryPct;
        this.charging = charging;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceReading)) {
            return false;
        }
        DeviceReading deviceReading = (DeviceReading) obj;
        // All three fields must match. Two readings that differ only in charging are unequal.
        if (this.thermalStatus == deviceReading.thermalStatus && this.batteryPct == deviceReading.batteryPct && this.charging == deviceReading.charging) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = Integer.hashCode(this.thermalStatus) * 31;
        // The middle hash step passes the battery percentage, the running hash and 31 to a.c. The
        // charging flag's hash is added last.
        int hashCode2 = kotlin.collections.unsigned.a.c(this.batteryPct, hashCode, 31);
        return Boolean.hashCode(this.charging) + hashCode2;
    }

    @Override
    public final String toString() {
        int thermal = this.thermalStatus;
        int battery = this.batteryPct;
        // The two integers and the three labels go to StringFormatter.format first, and
        // HashUtil.concat then appends the flag and the closing parenthesis.
        return HashUtil.concat(StringFormatter.format(thermal, battery, "DeviceReading(thermalStatus=", ", batteryPct=", ", charging="), this.charging, ")");
    }
}
