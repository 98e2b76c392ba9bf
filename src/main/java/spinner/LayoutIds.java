/*
 * Holds three named int constants for spinner layouts, with no methods.
 */
package spinner;

public abstract class LayoutIds {
    public static final int powerspinner_item_default_power = 2131559191;
    public static final int powerspinner_layout_body = 2131559192;
    public static final int powerspinner_layout_preference = 2131559193;
}
