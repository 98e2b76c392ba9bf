/*
 * Empty marker interface with no members to implement.
 */
package app.layout;

public interface Measurable {
}
