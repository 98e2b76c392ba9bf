// Stand-in for the BidMachine SDK's auction result under a compiled name (an obfuscated SDK class that can't be had):
// the creative id, e.
package io.bidmachine;

public final class x1_2 {
    public String e;
}
