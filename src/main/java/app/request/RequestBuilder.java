/*
 * Gathers settings for an image request and turns them into a FocusListener in build. A fresh
 * builder starts with every option unset, marked by null, or by 0 for dimension and precision; the
 * copy constructor seeds the fields from an existing FocusListener. build resolves each option
 * from the builder's own value, then a fallback kept from a copied request, then the defaults
 * binding or a fixed value. It only reads the fields, so it can run again after more changes.
 */
package app.request;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlinx.coroutines.CoroutineDispatcher;

import okhttp3.Headers;

import app.effect.Effect;
import app.dimension.DimensionVisitor;
import app.dimension.ScreenSizeProvider;
import app.target.Target;
import app.monitor.BitmapConfigDefaults;
import app.monitor.ValidityChecks;

public final class RequestBuilder {

    public final Context context;

    public ActivityCameraLiveBinding defaults;
    public Object data;
    public Target target;
    public int dimension;

    public final List items;
    public final Headers.Builder headers;
    public final Map parameters;
    public final boolean allowHardware;
    public Boolean memoryCacheEnabled;
    public final boolean diskCacheEnabled;
    public final com.bumptech.glide.h_2 networkHeaders;
    public DimensionVisitor sizeResolver;
    public int precision;

    public Lifecycle lifecycle;
    public DimensionVisitor defaultSizeResolver;
    public int defaultPrecision;

    public RequestBuilder(Context context) {
        this.context = context;
        this.defaults = ValidityChecks.defaultChecker;
        this.data = null;
        this.target = null;
        this.dimension = 0;
        this.items = CollectionsKt.emptyList();
        this.headers = null;
        this.parameters = null;
        this.allowHardware = true;
        this.memoryCacheEnabled = null;
        this.diskCacheEnabled = true;
        this.networkHeaders = null;
        this.sizeResolver = null;
        this.precision = 0;
        this.lifecycle = null;
        this.defaultSizeResolver = null;
        this.defaultPrecision = 0;
    }

    public RequestBuilder(FocusListener request, Context context) {
        this.context = context;
        this.defaults = request.defaults;
        this.data = request.data;
        this.target = request.target;
        // defined holds the options as they were set on the builder that made the request, before
        // resolution, so a 0 or null copied from it stays unset and build resolves it again.
        AdResponseLogSupplier options = request.defined;
        this.dimension = options.dimension;
        this.items = request.items;
        // OkHttp's newBuilder gives a separate builder, so header changes here do not touch the
        // source request's Headers.
        this.headers = request.headers.newBuilder();
        this.parameters = MapsKt.toMutableMap(request.parameters.values);
        this.allowHardware = request.allowHardware;
        this.memoryCacheEnabled = options.memoryCacheEnabled;
        this.diskCacheEnabled = request.diskCacheEnabled;
        AdFormCallbacks networkHeaders = request.networkHeaders;
        this.networkHeaders = new com.bumptech.glide.h_2(networkHeaders);
        this.sizeResolver = options.sizeResolver;
        this.precision = options.precision;
        // Lifecycle, size resolver and precision were resolved against the source request's
        // context; the lifecycle is reused directly and the other two become fallbacks only when
        // the very same context object is passed, and any other context makes build resolve them
        // again.
        if (request.context == context) {
            this.lifecycle = request.lifecycle;
            this.defaultSizeResolver = request.sizeResolver;
            this.defaultPrecision = request.precision;
        } else {
            this.lifecycle = null;
            this.defaultSizeResolver = null;
            this.defaultPrecision = 0;
        }
    }

    public final FocusListener build() {
        Context context = this.context;
        Object requestData = this.data;
        if (requestData == null) {
            requestData = NullRequestData.INSTANCE;
        }
        Target target = this.target;
        ActivityCameraLiveBinding b = this.defaults;
        Bitmap.Config config = b.bitmapConfig;
        int dimension = this.dimension;
        // 0 means unset; for example, a fresh builder gets the defaults' dimension.
        if (dimension == 0) {
            dimension = b.dimension;
        }
        Effect effect = b.effect;
        Headers.Builder builder = this.headers;
        Headers headers = null;
        if (builder != null) {
            headers = builder.build();
        }
        if (headers == null) {
            headers = BitmapConfigDefaults.emptyHeaders;
        } else {
            Bitmap.Config[] configs = BitmapConfigDefaults.bitmapConfigs;
        }
        Map map = this.parameters;
        FacebookRepository parameters = map != null ? new FacebookRepository(com.bumptech.glide.e_2.J(map)) : null;
        if (parameters == null) {
            parameters = FacebookRepository.EMPTY;
        }
        Boolean memoryCacheEnabled = this.memoryCacheEnabled;
        // A Boolean keeps an explicit false apart from unset: null takes the defaults' value,
        // while an explicit false is kept even when the defaults' value is true.
        boolean memoryCache = memoryCacheEnabled != null ? memoryCacheEnabled.booleanValue() : b.memoryCacheEnabled;
        ActivityCameraLiveBinding b2 = this.defaults;
        // Cache policies and all four dispatchers always come from the defaults; the builder has
        // no field to override them.
        int memoryPolicy = b2.memoryPolicy;
        int diskPolicy = b2.diskPolicy;
        int networkPolicy = b2.networkPolicy;
        CoroutineDispatcher mainDispatcher = b2.mainDispatcher;
        CoroutineDispatcher fetchDispatcher = b2.fetchDispatcher;
        CoroutineDispatcher decodeDispatcher = b2.decodeDispatcher;
        CoroutineDispatcher workDispatcher = b2.workDispatcher;
        Lifecycle lifecycle = this.lifecycle;
        if (lifecycle == null) {
            // Walk the context wrappers until one owns a lifecycle.
            Context current = this.context;
            // Unwraps ContextWrappers until one is a LifecycleOwner, so a wrapper around a
            // LifecycleOwner activity is resolved after one unwrap; a context that is neither an
            // owner nor a wrapper, or a null base context, ends with null and falls back to
            // GlobalLifecycle.
            while (true) {
                if (current instanceof LifecycleOwner) {
                    lifecycle = ((LifecycleOwner) current).getLifecycle();
                } else {
                    if (current instanceof ContextWrapper) {
                        current = ((ContextWrapper) current).getBaseContext();
                        continue;
                    }
                    lifecycle = null;
                }
                if (lifecycle == null) {
                    lifecycle = GlobalLifecycle.instance;
                }
                break;
            }
        }
        DimensionVisitor dimensionVisitor = this.sizeResolver;
        // Resolution order: the builder's own resolver, then the one copied from a same-context
        // request, then a new ScreenSizeProvider for this context.
        if (dimensionVisitor == null && (dimensionVisitor = this.defaultSizeResolver) == null) {
            dimensionVisitor = new ScreenSizeProvider(this.context);
        }
        int precision = this.precision;
        // Precision 0 means unset; a fresh builder has 0 both here and as its fallback, so it
        // resolves to 2.
        if (precision == 0 && (precision = this.defaultPrecision) == 0) {
            precision = 2;
        }
        com.bumptech.glide.h_2 headersBuilder = this.networkHeaders;
        AdFormCallbacks networkHeaders = headersBuilder != null ? new AdFormCallbacks(com.bumptech.glide.e_2.J(headersBuilder.a)) : null;
        if (networkHeaders == null) {
            networkHeaders = AdFormCallbacks.EMPTY;
        }
        // Built from the raw fields rather than the resolved values, so the copy constructor can
        // tell which options were set explicitly.
        AdResponseLogSupplier logSupplier = new AdResponseLogSupplier(this.sizeResolver, this.precision, this.dimension, this.memoryCacheEnabled);
        ActivityCameraLiveBinding b3 = this.defaults;
        return new FocusListener(context, requestData, target, config, dimension, this.items, effect, headers, parameters, this.allowHardware, memoryCache, false, this.diskCacheEnabled, memoryPolicy, diskPolicy, networkPolicy, mainDispatcher, fetchDispatcher, decodeDispatcher, workDispatcher, lifecycle, dimensionVisitor, precision, networkHeaders, logSupplier, b3);
    }
}
