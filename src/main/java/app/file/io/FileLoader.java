/*
 * Starts a suspend task that gets the context, the directory and a chosen callback, runs it
 * through CoroutineLauncher on the shared DispatcherHolder, and returns whatever the launcher
 * returns for the given continuation. The caller's onResult is used unless defaultsMask has the
 * value-8 flag set, in which case FileCallbacks.DEFAULT replaces it. For example, a mask of 9
 * (binary 1001) has that flag and takes the default, while a mask of 1 keeps onResult.
 */
package app.file.io;

import android.content.Context;

import app.async.SuspendTaskCases;

import coroutine.AppDispatchers;
import coroutine.CoroutineLauncher;

import dispatch.DispatcherHolder;
import dispatch.DispatcherType;

import java.io.File;

import kotlin.jvm.functions.Function1;

import suspend.SuspendLambda;

public final class FileLoader {
    public static Object loadFile(Context ctx, File dir, Function1 onResult,
                                  SuspendLambda continuation, int defaultsMask) {
        DispatcherType dispatcher = AppDispatchers.dispatcher;
        DispatcherHolder ioDispatcher = DispatcherHolder.INSTANCE;
        // Bit 8 of the defaults mask selects the default callback instead of the given one
        Function1 callback = (defaultsMask & 8) != 0 ? FileCallbacks.DEFAULT : onResult;
        // The task gets a null fourth argument and the fixed value 9, whatever the mask.
        return CoroutineLauncher.runInContext(
                new SuspendTaskCases(
                        callback,
                        ctx,
                        dir,
                        null,
                        9
                ),
                ioDispatcher,
                continuation
        );
    }
}
