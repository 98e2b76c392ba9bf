// Stand-in for an R8-merged SDK helper under a compiled name (an obfuscated SDK class that can't be had): hands a web
// view script's result on to its callback.
package com.pubmatic.sdk.webrendering.mraid;

import kotlin.jvm.functions.Function1;

public final class POBOpenWrapJSBridge {
    public static void a(String result, Function1<Object, ?> callback) {
        callback.invoke(result);
    }
}
