// Stand-in for the Moloco SDK's crash filter (an obfuscated SDK class that can't be had): only the type the crash
// handler lists.
package com.moloco.sdk.internal.error.crash.filters;

public interface CrashFilter {}
