/*
 * Builds acceleration analytics events for pose detection and sends them: benchmark results,
 * benchmark pipeline errors and acceleration infrastructure errors. Each public logging method
 * gets a builder from zzb(), which stamps the time, the device and pipeline info captured once in
 * the constructor, and GPU info cached in a static field shared across instances under the zza
 * lock. The method then adds its outcome and error details and passes the event to zzd. zzd
 * attaches the pose options when they are given and sends the event through the zzwk client
 * obtained for "acceleration".
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.acceleration.internal.AcceleratableDetectorOptions;
import com.google.mlkit.acceleration.internal.AccelerationInfraException;
import com.google.mlkit.acceleration.internal.AccelerationLogger;
import com.google.mlkit.acceleration.internal.MiniBenchmarkResult;
import com.google.mlkit.acceleration.internal.PipelineId;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.pose.PoseDetectorOptionsBase;

import java.util.concurrent.TimeoutException;

public final class zzvi implements AccelerationLogger {

  /**
   * Lock for the static GPU info cache zzb, so GPU info is queried at most once per process and
   * shared by all instances.
   */
  private static final Object zza = new Object();

  // Guarded by zza.
  private static zzud zzb;

  private final zzua zzd;
  private final zzup zze;
  private final zzwk zzc;

  public static zzvi zza(PipelineId pipelineId, com.google.mlkit.vision.pose.internal.zza accelerationConfiguration) {
    return new zzvi(pipelineId, accelerationConfiguration);
  }
  private zzvi(PipelineId pipelineId,com.google.mlkit.vision.pose.internal.zza accelerationConfiguration) {
    // Analytics client used by zzd to send every event this logger builds.
    this.zzc = zzwv.zzb("acceleration");
    zzty deviceInfoBuilder = new zzty();
    deviceInfoBuilder.zzh(Build.VERSION.SDK_INT);

    deviceInfoBuilder.zzf(Build.ID);
    deviceInfoBuilder.zza(Build.BRAND);
    deviceInfoBuilder.zzb(Build.DEVICE);
    deviceInfoBuilder.zzc(Build.HARDWARE);
    deviceInfoBuilder.zzd(Build.MANUFACTURER);
    deviceInfoBuilder.zze(Build.MODEL);
    deviceInfoBuilder.zzg(Build.PRODUCT);
    // Device info is built once per instance and reused unchanged in each event.
    this.zzd = deviceInfoBuilder.zzi();


    zzun pipelineInfoBuilder = new zzun();
    pipelineInfoBuilder.zzd(pipelineId.getNamespace());
    pipelineInfoBuilder.zzc(pipelineId.getName());
    pipelineInfoBuilder.zza(pipelineId.getClientLibraryName());
    pipelineInfoBuilder.zzb(pipelineId.getClientLibraryVersion());

    this.zze = pipelineInfoBuilder.zze();
  }

  /**
   * Returns a new event builder already filled with the timestamp, device, GPU and pipeline info,
   * and callers add the outcome. The recursive call in the catch block re-enters both this
   * instance's monitor and zza without blocking, because Java monitors are reentrant.
   */
  private synchronized zzur zzb() {
    zzur accelerationEventBuilder = new zzur();

    // Converts nanoseconds since boot to microseconds, e.g. 5,000,000,000 ns becomes 5,000,000 µs.
    long currentTimeMicros = SystemClock.elapsedRealtimeNanos() / 1000;
    accelerationEventBuilder.zzo(currentTimeMicros);

    accelerationEventBuilder.zzj(zzd);

    zzud gpuInfo;
    synchronized (zza) {
      if (zzb == null) {
        try {
          zzf gpuInfoSnapshot = zzg.zza();
          zzub gpuInfoBuilder = new zzub();
          gpuInfoBuilder.zzb(gpuInfoSnapshot.zzd());
          gpuInfoBuilder.zza(gpuInfoSnapshot.zzc());
          gpuInfoBuilder.zzc(gpuInfoSnapshot.zze());
          zzb = gpuInfoBuilder.zzd();
        } catch (zzd | RuntimeException e) {
          // The empty fallback is cached first, so the nested zzb() call below does not retry.
          zzb = new zzub().zzd();
          zzc("MlKitAccLogger", "Failed to get GpuInfo", e);
          // Stays -1 for a plain RuntimeException; only a zzd failure supplies its own OpenGL
          // error code.
          int openGLErrorCode = -1;
          if (e instanceof zzd) {
            openGLErrorCode = ((zzd) e).zza();
          }

          // This nested call finds the cached fallback and does not recurse again, so the error
          // event carries the empty GPU info.
          zzur errorEventBuilder = zzb();
          errorEventBuilder.zzh(zzuq.CANNOT_GET_SYSTEM_INFO);
          zzue errorDetailBuilder = new zzue();
          errorDetailBuilder.zzb(zzuf.OPEN_GL);
          errorDetailBuilder.zza(openGLErrorCode);
          errorEventBuilder.zzi(zzbd.zzh(errorDetailBuilder.zzd()));
          zzd(/* detectorOptions= */ null, zzbd.zzh(errorEventBuilder.zzr()));
        }
      }

        gpuInfo = zzb;
    }
    
    accelerationEventBuilder.zzl(gpuInfo);

    accelerationEventBuilder.zzm(zze);

    return accelerationEventBuilder;
  }

  /**
   * Writes a debug-level entry (level 3 is Log.DEBUG) under the fixed tag only when that tag is
   * loggable; the first parameter is not used.
   */
  private static void zzc(String s, String str, @Nullable Throwable th) {
    if (Log.isLoggable("MlKitAccLogger", 3)) {
      Log.d("MlKitAccLogger", str, th);
    }
  }
  /**
   * Non-null options are cast to PoseDetectorOptionsBase, so callers must pass pose detector
   * options here.
   */
  private final void zzd(@Nullable AcceleratableDetectorOptions options, zzbd eventWrapper) {

    zzpq accelerationEvent = new zzpq();
    if (options != null) {
      PoseDetectorOptionsBase poseOptions = (PoseDetectorOptionsBase) options;

    zzsb optionsInfoBuilder = new zzsb();
    optionsInfoBuilder.zzc(poseOptions.zzb());
     accelerationEvent.zzh(optionsInfoBuilder.zzi());
    }
    accelerationEvent.zzi(eventWrapper);
    zzc.zzd(zzwn.zzf(accelerationEvent), zzpp.PIPELINE_ACCELERATION_ANALYTICS);
  }

  @Override
  public final void logAccelerationInfraError(AccelerationInfraException exception){
    zzc("MlKitAccLogger", "logAccelerationInfraError", exception);
    // Only error types 1 and 2 produce an event; any other type is written only to the debug log.
    if (exception.getErrorType() == 1) {
      zzur eventBuilder = zzb();
      eventBuilder.zzh(zzuq.CANNOT_ACCESS_STORAGE);
        zzd(/* detectorOptions= */ null, zzbd.zzh(eventBuilder.zzr()));
    } else if (exception.getErrorType() == 2) {
      zzur eventBuilder = zzb();
      eventBuilder.zzh(zzuq.CANNOT_GET_SYSTEM_INFO);
      zzue errorDetailBuilder = new zzue();
      errorDetailBuilder.zzb(zzuf.OPEN_GL);
      errorDetailBuilder.zza(exception.getErrorCode());
      eventBuilder.zzi(zzbd.zzh(errorDetailBuilder.zzd()));
      zzd(/* detectorOptions= */ null, zzbd.zzh(eventBuilder.zzr()));
    }
  }

  @Override
  public final void logBenchmarkPipelineError(AcceleratableDetectorOptions acceleratableDetectorOptions, @Nullable Throwable th   ){
    zzc("MlKitAccLogger", "logBenchmarkPipelineError for options: " + String.valueOf(acceleratableDetectorOptions),th);
    // A null run config name throws NullPointerException here, before any event is built.
    String runConfigName = Preconditions.checkNotNull(acceleratableDetectorOptions.getRunConfigName());
    int errorCode = -1;
    // Walks the cause chain: the first MlKitException supplies its code, and a TimeoutException
    // gives -2. If neither appears, the code stays -1, e.g. a RuntimeException wrapping a
    // TimeoutException yields -2.
    while (th != null) {
      if (th instanceof MlKitException) {
        errorCode = ((MlKitException) th).getErrorCode();
        break;
      } else if (th instanceof TimeoutException) {
        errorCode = -2;
        break;
      } else {
        th = th.getCause();
      }
    }

    zzur eventBuilder = zzb();
    zzuk benchmarkConfigBuilder = new zzuk();
    benchmarkConfigBuilder.zza(runConfigName);
    eventBuilder.zzg(benchmarkConfigBuilder.zzb());
    eventBuilder.zzh(zzuq.PIPELINE_ERROR);
    zzue errorDetailBuilder = new zzue();
    errorDetailBuilder.zzb(zzuf.MLKIT);
    errorDetailBuilder.zza(errorCode);
    eventBuilder.zzi(zzbd.zzh(errorDetailBuilder.zzd()));
    zzd(acceleratableDetectorOptions, zzbd.zzh(eventBuilder.zzr()));
  }


  @Override
  public final void logBenchmarkResult(AcceleratableDetectorOptions options, MiniBenchmarkResult miniBenchmarkResult) {
    zzc("MlKitAccLogger", ("logBenchmarkResult for options: " + options) + ". Result=" + miniBenchmarkResult,null);
    String runConfigName = Preconditions.checkNotNull(options.getRunConfigName());
    int stabilityStatus = miniBenchmarkResult.getStabilityStatus();
    // Status 0 sends nothing; the call leaves only the debug log entry.
    if (stabilityStatus == 0) {
      return;
    }

    zzur eventBuilder = zzb();
    zzuk benchmarkConfigBuilder = new zzuk();
    benchmarkConfigBuilder.zza(runConfigName);
    eventBuilder.zzg(benchmarkConfigBuilder.zzb());

    if (stabilityStatus == 1) {
      eventBuilder.zzn(zzus.COMPLETED_EVENT);
      eventBuilder.zzh(zzuq.SUCCESS);
      zzva benchmarkResultBuilder = new zzva();
      zzvb correctnessBuilder = new zzvb();
      zzuw metricBuilder = new zzuw();
      metricBuilder.zza(zzux.MEAN_ABSOLUTE_ERROR);
      metricBuilder.zzb(miniBenchmarkResult.getCorrectnessScore());
      correctnessBuilder.zzb(zzbd.zzh(metricBuilder.zzd()));

      benchmarkResultBuilder.zzb(zzbd.zzh(correctnessBuilder.zzc()));
      eventBuilder.zzp(benchmarkResultBuilder.zzc());
      // Converts milliseconds to microseconds, e.g. 12 ms becomes 12000.
      eventBuilder.zzk(miniBenchmarkResult.getRunLatencyMs() * 1000);
    } else if (stabilityStatus == 2) {
      // Status 2 records only the missing end event, with no result or error code. Any other
      // status sends just the run config and the shared info.
      eventBuilder.zzn(zzus.MISSING_END_EVENT);
    }


    zzd(options, zzbd.zzh(eventBuilder.zzr()));
  }

}
