// Stand-in for an R8-merged SDK runnable under a compiled name (an obfuscated SDK class that can't be had): the Moloco
// Unity bridge's load-failed step (kind 22); no Unity callback runs here.
package com.ironsource;

public final class qh implements Runnable {
    public qh(Object first, int kind, Object second, Object third) {}

    @Override
    public void run() {}
}
