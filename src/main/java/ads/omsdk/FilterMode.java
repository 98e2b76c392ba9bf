/*
 * Three filter modes: SUPPRESS, MASK and PASS, at ordinals 0 to 2.
 */
package ads.omsdk;

public enum FilterMode {
    SUPPRESS,
    MASK,
    PASS;
}
