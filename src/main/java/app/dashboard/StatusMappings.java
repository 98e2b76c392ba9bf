/*
 * Builds four lookup tables, one for each of CheckResult, ConnectionState, ThermalLevel and
 * MitigationAction. Each table is sized by its enum's values().length, and fixed slots from index
 * 0 upward receive case numbers from 1 upward. Slots beyond those set stay 0.
 */
package app.dashboard;

/** Ordinal lookup tables for switches over the status enums. */
public abstract class StatusMappings {
    /**
     * Table for CheckResult.
     */
    public static final int[] $EnumSwitchMapping$0;
    /**
     * Table for ConnectionState.
     */
    public static final int[] $EnumSwitchMapping$1;
    /**
     * Table for ThermalLevel.
     */
    public static final int[] $EnumSwitchMapping$2;
    /**
     * Table for MitigationAction.
     */
    public static final int[] $EnumSwitchMapping$3;

    static {
        // Slots 0 to 2 receive 1 to 3.
        int[] resultMapping = new int[CheckResult.values().length];
        // Every store in this block reads an enum constant inside its own try. A NoSuchFieldError,
        // raised if that constant is absent at run time, skips only that store, and later stores
        // and tables are still built.
        try {
            CheckResult constant = CheckResult.OK;
            resultMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CheckResult constant = CheckResult.OK;
            resultMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CheckResult constant = CheckResult.OK;
            resultMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = resultMapping;
        // Slots 0 to 3 receive 1 to 4, one more than the CheckResult table.
        int[] connectionMapping = new int[ConnectionState.values().length];
        try {
            ConnectionState constant = ConnectionState.OFFLINE;
            connectionMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ConnectionState constant = ConnectionState.OFFLINE;
            connectionMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ConnectionState constant = ConnectionState.OFFLINE;
            connectionMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ConnectionState constant = ConnectionState.OFFLINE;
            connectionMapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = connectionMapping;
        // Slots 0 to 2 receive 1 to 3.
        int[] thermalMapping = new int[ThermalLevel.values().length];
        try {
            ThermalLevel constant = ThermalLevel.NORMAL;
            thermalMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ThermalLevel constant = ThermalLevel.NORMAL;
            thermalMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ThermalLevel constant = ThermalLevel.NORMAL;
            thermalMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = thermalMapping;
        // Slots 0 to 2 receive 1 to 3. Any further MitigationAction slot stays 0.
        int[] actionMapping = new int[MitigationAction.values().length];
        try {
            MitigationAction constant = MitigationAction.LOWER_QUALITY;
            actionMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MitigationAction constant = MitigationAction.LOWER_QUALITY;
            actionMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MitigationAction constant = MitigationAction.LOWER_QUALITY;
            actionMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$3 = actionMapping;
    }
}
