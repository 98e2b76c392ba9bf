package app.di;

import app.ads.callbacks.ScriptInjector;
import app.auth.AuthorizationService;
import app.data.SessionRepository;
import app.factory.ComponentBuilder;
import app.inject.KeyMap;
import app.live.stream.TwitchAuthManager;

import com.google.common.collect.ImmutableMap;

/**
 * The concrete graph. It holds the two components that the factory methods draw their dependencies
 * from.
 */
public final class ApplicationComponent extends AppGraph {

    public final AppComponent2 component;
    public final ApplicationComponent self;
    public final AppComponent module;

    public ApplicationComponent(final AppComponent2 component, final AppComponent module) {
        this.self = this;
        this.component = component;
        this.module = module;
    }

    /**
     * Each call builds a new TwitchAuthManager from the session repository and authorization
     * service that the component provides.
     */
    public final TwitchAuthManager createSession() {
        return new TwitchAuthManager((SessionRepository) component.sessionRepositoryProvider.get(), (AuthorizationService) component.authorizationServiceProvider.get());
    }

    /**
     * Builds a fixed map of 19 keys, all set to true, and wraps it together with the component and
     * module into a new ScriptInjector.
     */
    public final ScriptInjector createFeatureFlags() {
        // The expected size, 19, matches the number of put calls below. Keep the two in step when
        // adding or removing keys.
        final ImmutableMap.Builder<String, Boolean> builderWithExpectedSize = ImmutableMap.builderWithExpectedSize(19);
        builderWithExpectedSize.put("gf.a", true);
        builderWithExpectedSize.put("nb.i", true);
        builderWithExpectedSize.put("gf.b", true);
        builderWithExpectedSize.put("dc.l", true);
        builderWithExpectedSize.put("cc.r0", true);
        builderWithExpectedSize.put("gf.c", true);
        builderWithExpectedSize.put("gf.e", true);
        builderWithExpectedSize.put("gf.f", true);
        builderWithExpectedSize.put("gf.g", true);
        builderWithExpectedSize.put("gf.j", true);
        builderWithExpectedSize.put("gf.k", true);
        builderWithExpectedSize.put("gf.l", true);
        builderWithExpectedSize.put("gf.m", true);
        builderWithExpectedSize.put("ve.r", true);
        builderWithExpectedSize.put("gf.v", true);
        builderWithExpectedSize.put("gf.w", true);
        builderWithExpectedSize.put("gf.x", true);
        builderWithExpectedSize.put("gf.y", true);
        builderWithExpectedSize.put("gf.c0", true);
        final ImmutableMap<String, Boolean> build = builderWithExpectedSize.build();
        final KeyMap keyMap = new KeyMap(build);
        final ComponentBuilder componentBuilder = new ComponentBuilder(this.component, this.module);
        return new ScriptInjector(2, keyMap, componentBuilder);
    }
}
