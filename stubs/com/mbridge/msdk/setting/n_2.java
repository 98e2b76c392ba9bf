// Stand-in for an R8-merged SDK runnable under a compiled name (an obfuscated SDK class that can't be had): the Moloco
// Unity bridge's show-failed step (kind 3); no Unity callback runs here.
package com.mbridge.msdk.setting;

public final class n_2 implements Runnable {
    public n_2(int kind, Object first, Object second) {}

    @Override
    public void run() {}
}
