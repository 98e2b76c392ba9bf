package coroutines.internal;

import symbols.AuthConfig;

/**
 * Marker objects compared by identity, so each must stay a distinct instance.
 */
public abstract class CoroutineState {
    public static final AuthConfig stateRegistered = new AuthConfig("STATE_REG", 1);
    public static final AuthConfig stateCompleted = new AuthConfig("STATE_COMPLETED", 1);
    public static final AuthConfig stateCancelled = new AuthConfig("STATE_CANCELLED", 1);
    public static final AuthConfig noResult = new AuthConfig("NO_RESULT", 1);
    public static final AuthConfig paramClause0 = new AuthConfig("PARAM_CLAUSE_0", 1);
}
