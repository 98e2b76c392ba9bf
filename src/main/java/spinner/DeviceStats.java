/*
 * Four constants whose int values 0 to 3 follow declaration order.
 */
package spinner;

public enum DeviceStats {
    START(0),
    TOP(1),
    END(2),
    BOTTOM(3);
    
    public final int value;

    DeviceStats(int value) {
        this.value = value;
    }
}
