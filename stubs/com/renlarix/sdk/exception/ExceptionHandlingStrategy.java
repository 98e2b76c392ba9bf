// Stand-in for the RenlaRix SDK's exception handling strategy (an obfuscated SDK class that can't be had): the one
// strategy its log bridge names.
package com.renlarix.sdk.exception;

public enum ExceptionHandlingStrategy {
    Ignore
}
