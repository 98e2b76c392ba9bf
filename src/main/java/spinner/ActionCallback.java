/*
 * Groups four named int constants for PowerSpinner styles, with no behaviour.
 */
package spinner;

public abstract class ActionCallback {
    public static final int PowerSpinnerStyle = 2132017671;
    public static final int PowerSpinner_DropDown = 2132017672;
    public static final int PowerSpinner_Elastic = 2132017673;
    public static final int PowerSpinner_Fade = 2132017674;
}
