package com.google.mlkit.acceleration.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.internal.mlkit_acceleration.zzt;
import com.google.android.gms.internal.mlkit_acceleration.zzu;

/** Configuration for running an acceleratable detector. */
@KeepForSdk
public class RunConfig<OptionsT extends AcceleratableDetectorOptions<OptionsT>> {
  public final PipelineId pipelineId;
  public final AcceleratableDetectorOptions baseOptions;
  public final String configName;
  public final MiniBenchmarkResult miniBenchmarkResult;
  public final boolean miniBenchmarkRequired;

  /**
   * Copies every builder field as is, so an unset field stays null or false; nothing is checked
   * here.
   */
  public RunConfig(Builder<OptionsT> builder) {
    this.pipelineId = builder.pipelineId;
    this.baseOptions = builder.baseOptions;
    this.configName = builder.configName;
    this.miniBenchmarkRequired = builder.miniBenchmarkRequired;
    this.miniBenchmarkResult = builder.miniBenchmarkResult;
  }

  @Override
  @NonNull
  public final String toString() {
    // Only configName and miniBenchmarkResult appear in the string; pipelineId, baseOptions and
    // the required flag are left out.
    zzt toStringHelper = zzu.zza("RunConfig");
    toStringHelper.zza("configName", configName);
    toStringHelper.zza("miniBenchmarkResult", miniBenchmarkResult);
    return toStringHelper.toString();
  }

  /** Returns base options. */
  @NonNull
  public final AcceleratableDetectorOptions getBaseOptions() {
    return baseOptions;
  }

  /** Returns a copy of the base options with this config assigned. */
  @NonNull
  public final AcceleratableDetectorOptions getConfiguredOptions() {
    // Passes configName with false; the base options themselves are not changed by this call.
    return (AcceleratableDetectorOptions)
        baseOptions.cloneWithRunConfigAssigned(configName, false);
  }

  /** Gets config benchmark result. */
  @Nullable
  public final MiniBenchmarkResult getMiniBenchmarkResult() {
    return miniBenchmarkResult;
  }

  /** Gets a builder that is configured by this config. */
  @NonNull
  public final Builder<OptionsT> toBuilder() {
    // Round-trips every field so build() on the result gives an equal config.
    Builder<OptionsT> builder = new Builder<OptionsT>()
        .setPipelineId(pipelineId)
        .setBaseOptions((OptionsT) baseOptions)
        .setConfigName(configName)
        .setMiniBenchmarkRequired(miniBenchmarkRequired);
    // The result has no setter on Builder, so it is assigned to the field directly.
    builder.miniBenchmarkResult = miniBenchmarkResult;
    return builder;
  }

  /** Gets config name. */
  @NonNull
  public final String getConfigName() {
    return configName;
  }

  /** Returns if this config is the default config. */
  public final boolean isDefaultConfig() {
    // Matches only the exact name "default_config"; a null configName gives false rather than
    // throwing.
    return "default_config".equals(configName);
  }

  /** Returns if this config is required to go through a mini benchmark. */
  public final boolean isMiniBenchmarkRequired() {
    return miniBenchmarkRequired;
  }

  /** Builds RunConfig. */
  @KeepForSdk
  public static class Builder<OptionsT extends AcceleratableDetectorOptions<OptionsT>> {
    /**
     * Fields are public so toBuilder can set miniBenchmarkResult, which has no setter.
     */
    public PipelineId pipelineId;
    public AcceleratableDetectorOptions baseOptions;
    public String configName;

    public MiniBenchmarkResult miniBenchmarkResult;

    public boolean miniBenchmarkRequired;

    /** Returns a {@link RunConfig} with the corresponding options. */
    @NonNull
    @KeepForSdk
    public RunConfig<OptionsT> build() {
      // Does no validation; a builder with no setters called yields a config with null fields.
      return new RunConfig<>(this);
    }

    /** Sets base options. */
    @NonNull
    @KeepForSdk
    public Builder<OptionsT> setBaseOptions(@NonNull OptionsT options) {
      this.baseOptions = options;
      return this;
    }

    /** Sets config name. */
    @NonNull
    @KeepForSdk
    public Builder<OptionsT> setConfigName(@NonNull String configName) {
      this.configName = configName;
      return this;
    }

    @NonNull
    @KeepForSdk
    public Builder<OptionsT> setMiniBenchmarkRequired(boolean required) {
      this.miniBenchmarkRequired = required;
      return this;
    }

    @NonNull
    @KeepForSdk
    public Builder<OptionsT> setPipelineId(@NonNull PipelineId pipelineId) {
      this.pipelineId = pipelineId;
      return this;
    }

  }
}
