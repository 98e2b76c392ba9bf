/*
 * Holds three named int constants for the spinner arrow and scrollbar.
 */
package spinner;

public abstract class Callback2 {
    public static final int powerspinner_arrow = 2131232903;
    public static final int powerspinner_arrow_vector = 2131232904;
    public static final int powerspinner_scrollbar = 2131232905;
}
