/*
 * A suspend lambda with two modes chosen by its constructor. Mode 0 copies a debug config string
 * from global device settings into a file. Mode 1 turns an image file into a JPEG cover in the
 * cache directory. create rebuilds a lambda of the same mode for a new continuation, invoke
 * creates one and runs it, and invokeSuspend does the work without suspending. Mode 0 returns
 * Unit; mode 1 returns the cover File or null.
 */
package io.bidmachine;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;

import app.schedule.ScheduleUtilsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SchedulerCoverWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 for the settings copy and 1 for the cover, fixed by which constructor ran.
     */
    public final int mode;
    public final Context context;
    public final File file;

    public SchedulerCoverWriter(Context context, File file, Continuation continuation) {
        super(2, continuation);
        this.mode = 0;
        this.context = context;
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The two constructors take context and file in opposite order, and that order is what
        // sets mode, so each branch must call its matching constructor.
        switch (this.mode) {
            case 0:
                return new SchedulerCoverWriter(this.context, this.file, continuation);
            default:
                return new SchedulerCoverWriter(this.file, this.context, continuation);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return ((SchedulerCoverWriter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SchedulerCoverWriter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the coroutine resumed with a failure, before any work is done.
                ResultKt.throwOnFailure(obj);
                try {
                    String configFile = Settings.Global.getString(this.context.getContentResolver(), "bmsdk_dfp");
                    // With no setting there is nothing to write, and any existing file is left as
                    // it is.
                    if (configFile == null) {
                        return Unit.INSTANCE;
                    }
                    Log.d("Debugger", "Debug config found, restart the app to apply");
                    // Creates missing parent folders first so writeText can create the file; any
                    // failure is only logged as a warning.
                    File parent = this.file.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    FilesKt.writeText(this.file, configFile, Charsets.UTF_8);
                } catch (Throwable th) {
                    Log.w("Debugger", th);
                }
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                try {
                    Bitmap decoded = ScheduleUtilsKt.decodeSampled(this.file);
                    if (decoded == null) {
                        // A file that cannot be decoded gives null rather than an error.
                        return null;
                    }

                    Bitmap sized = ScheduleUtilsKt.rotateByExif(decoded, this.file);
                    Bitmap framed = ScheduleUtilsKt.cropTo16x9(sized);
                    // cropTo16x9 may return the same bitmap, and recycling it then would destroy the
                    // image that is about to be compressed.
                    if (framed != sized) {
                        sized.recycle();
                    }
                    // The timestamp gives each cover a fresh name, so earlier covers stay in the
                    // cache.
                    File coverFile = new File(this.context.getCacheDir(), "sched_cover_" + System.currentTimeMillis() + ".jpg");

                    // Lower the JPEG quality until the file fits into 2 MB or quality gets too low
                    int quality = 92;
                    // Trace: 92 is tried first. While the file exceeds 2097152 bytes, 82, 72, 62,
                    // 52 and 42 follow. After writing at 42 the quality drops to 32, below 40, so
                    // the loop stops even if the file is still too large. Every pass overwrites
                    // the same file.
                    while (true) {
                        try {
                            FileOutputStream stream = new FileOutputStream(coverFile);
                            try {
                                framed.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                            } catch (Throwable th) {
                                try {
                                    throw th;
                                } catch (Throwable th2) {
                                    // Closes the stream with the compress error kept as the
                                    // primary one, then rethrows; an Exception ends in the catch
                                    // below, which returns null.
                                    CloseableKt.closeFinally(stream, th);
                                    throw th2;
                                }
                            }
                            stream.close();
                            quality -= 10;
                            if (coverFile.length() <= 2097152 || quality < 40) {
                                break;
                            }
                        } catch (Exception e) {
                            // Write failures are reported to Crashlytics and no cover is returned.
                            FirebaseCrashlytics.getInstance().recordException(e);
                            return null;
                        }
                    }
                    framed.recycle();
                    // A zero-length file, such as one compress wrote nothing into, counts as no
                    // cover.
                    if (coverFile.length() > 0) {
                        return coverFile;
                    }
                    return null;
                } catch (Exception e2) {
                    FirebaseCrashlytics.getInstance().recordException(e2);
                    return null;
                }
        }
    }

    public SchedulerCoverWriter(File file, Context context, Continuation continuation) {
        super(2, continuation);
        this.mode = 1;
        this.file = file;
        this.context = context;
    }
}
