/*
 * Holds one int id assigned in a static initializer, so it is not a compile-time constant.
 */
package app.savedstate;

public abstract class ViewTreeIds {
    public static final int view_tree_saved_state_registry_owner;

    static {
        view_tree_saved_state_registry_owner = 2131365543;
    }
}
