/*
 * Sentinel Symbol constants, each created once at class load, so each is one shared object
 * distinct from the rest, with a readable label.
 */
package coroutines.internal;

import kotlinx.coroutines.internal.Symbol;

public abstract class CoroutineState {
    public static final Symbol stateRegistered = new Symbol("STATE_REG");
    public static final Symbol stateCompleted = new Symbol("STATE_COMPLETED");
    public static final Symbol stateCancelled = new Symbol("STATE_CANCELLED");
    public static final Symbol noResult = new Symbol("NO_RESULT");
    public static final Symbol paramClause0 = new Symbol("PARAM_CLAUSE_0");
}
