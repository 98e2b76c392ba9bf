/*
 * Immutable snapshot of five device readings: thermal status, battery percent, charging flag, free
 * RAM in megabytes and app CPU percent. Equality, hashing and text output each cover all five
 * fields.
 */
package app.dashboard;

public final class DeviceStats {

    public final int thermalStatus;

    public final int batteryPct;

    public final boolean charging;

    public final long freeRamMb;

    public final int appCpuPct;

    /**
     * Parameter order differs from field order, with appCpuPct third and charging last, so callers
     * passing arguments by position must follow this signature.
     */
    public DeviceStats(int thermalStatus, int batteryPct, int appCpuPct, long freeRamMb, boolean charging) {
        this.thermalStatus = thermalStatus;
        this.freeRamMb = freeRamMb;
        this.batteryPct = batteryPct;
        this.charging = charging;
        this.appCpuPct = appCpuPct;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceStats)) {
            return false;
        }
        DeviceStats deviceStats = (DeviceStats) obj;
        // All five fields must match, which agrees with hashCode using the same five.
        return thermalStatus == deviceStats.thermalStatus
                && batteryPct == deviceStats.batteryPct
                && charging == deviceStats.charging
                && freeRamMb == deviceStats.freeRamMb
                && appCpuPct == deviceStats.appCpuPct;
    }

    @Override
    public final int hashCode() {
        // Uses multiplier 31 in field order. For example, thermalStatus 1, batteryPct 2, charging
        // false (Boolean hash 1237), freeRamMb 3 and appCpuPct 4 give 33, then 2260, then 70063,
        // then 2171957.
        int result = (((((thermalStatus * 31) + batteryPct) * 31) + Boolean.hashCode(charging)) * 31)
                + Long.hashCode(freeRamMb);
        return (result * 31) + appCpuPct;
    }

    @Override
    public final String toString() {
        // Produces text such as DeviceStats(thermalStatus=1, batteryPct=2, charging=false,
        // freeRamMb=3, appCpuPct=4).
        StringBuilder sb = new StringBuilder("DeviceStats(thermalStatus=");
        sb.append(thermalStatus);
        sb.append(", batteryPct=");
        sb.append(batteryPct);
        sb.append(", charging=");
        sb.append(charging);
        sb.append(", freeRamMb=");
        sb.append(freeRamMb);
        sb.append(", appCpuPct=");
        sb.append(appCpuPct);
        sb.append(")");
        return sb.toString();
    }
}
