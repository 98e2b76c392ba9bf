// Stand-in for the Moloco SDK's crash handler under a short package (an obfuscated SDK class that can't be had): its
// crash filters (c) and metrics recorder (d), none here.
package cn;

public final class h_2 {
    public Object c;
    public Object d;
}
