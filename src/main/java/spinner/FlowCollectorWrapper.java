/*
 * Four constants, DROPDOWN through NORMAL, whose value fields equal their positions 0 to 3.
 */
package spinner;

public enum FlowCollectorWrapper {
    DROPDOWN(0),
    FADE(1),
    BOUNCE(2),
    NORMAL(3);
    
    public final int value;

    FlowCollectorWrapper(int value) {
        this.value = value;
    }
}
