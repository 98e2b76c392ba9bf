package app.di;

import app.factory.ComponentBuilder;
import app.live.stream.TwitchAuthManager;
import app.streaming.UserModelHolder;

import androidx.fragment.app.Fragment;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import net.openid.appauth.AuthorizationService;

import java.util.Map;

/**
 * The concrete graph. It holds the two components that the factory methods draw their dependencies
 * from.
 */
public final class ApplicationComponent extends AppGraph implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {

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
        return new TwitchAuthManager((UserModelHolder) component.sessionStore.get(), (AuthorizationService) component.adSession.get());
    }

    /**
     * Builds a fixed map of 19 keys, all set to true, and wraps it together with the component and
     * module into a new ScriptInjector.
     */
    public final DefaultViewModelFactories.InternalFactoryFactory createFeatureFlags() {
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
        final Map<Class<?>, Boolean> keyMap = LazyClassKeyMap.of(build);
        final ComponentBuilder componentBuilder = new ComponentBuilder(this.component, this.module);
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keyMap, componentBuilder);
    }

    /** Hilt's view-model factory for the activity's screens (the Hilt_* bases' default factory). */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return createFeatureFlags();
    }

    /** Each fragment of the activity gets a fragment component of its own. */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder() {
            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                return this;
            }

            @Override
            public FragmentComponent build() {
                return new FeatureComponent(component, self);
            }
        };
    }
}
