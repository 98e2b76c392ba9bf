/*
 * Holds one BidMachineConfig, built once from CreateUserDocContinuation.instance when the class
 * loads and shared by every user.
 */
package app.painter;

import app.runtime.BidMachineConfig;

public abstract class PainterDefaults {

    public static final BidMachineConfig defaultSpec;

    static {
        defaultSpec = new BidMachineConfig(CreateUserDocContinuation.instance);
    }
}
