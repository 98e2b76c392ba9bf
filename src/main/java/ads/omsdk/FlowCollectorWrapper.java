/*
 * Declares an empty interface in this package with no members.
 */
package ads.omsdk;

public interface FlowCollectorWrapper {
}
