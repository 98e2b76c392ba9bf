/*
 * Contract for any object that can report a raw Set of keys.
 */
package app.dispatch;

import java.util.Set;

public interface KeySetProvider {

    Set getKeys();
}
