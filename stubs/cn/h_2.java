// Stand-in for the Moloco SDK's crash handler under a short package (an obfuscated SDK class that can't be had): only
// the type CrashHandlerHolder holds.
package cn;

public final class h_2 {}
