/*
 * Activity-level dependency component. It keeps the application-level component and module it was
 * built from, and makes Twitch auth managers from two of that component's providers. It gives Hilt
 * a view-model factory whose key map lists the view-model classes it can build, and it hands out a
 * new FeatureComponent for each fragment. Because it extends AppGraph, one instance also serves
 * every interface that class gathers, and the self field lets the anonymous fragment builder pass
 * this component on.
 */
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

public final class ApplicationComponent extends AppGraph implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {

    /**
     * This is the application-level component whose providers this component reads. It is shared
     * with every FeatureComponent and ComponentBuilder made here.
     */
    public final AppComponent2 component;
    public final ApplicationComponent self;
    public final AppComponent module;

    public ApplicationComponent(final AppComponent2 component, final AppComponent module) {
        // The anonymous fragment builder needs this field to hand this component to
        // FeatureComponent, because inside that class `this` names the builder, not the component.
        this.self = this;
        this.component = component;
        this.module = module;
    }

    public final TwitchAuthManager createSession() {
        // Each call makes a new TwitchAuthManager from whatever the two providers return. The
        // casts throw ClassCastException if a provider yields another type.
        return new TwitchAuthManager((UserModelHolder) component.sessionStore.get(), (AuthorizationService) component.adSession.get());
    }

    /**
     * Builds a fixed map of 19 keys, all set to true: the class names of the view models that
     * ServiceProvider2's cases 0-18 build, in the same order. It is wrapped together with the
     * component and module into Hilt's view-model factory.
     */
    public final DefaultViewModelFactories.InternalFactoryFactory createFeatureFlags() {
        // The expected size of 19 matches the puts below. build throws IllegalArgumentException if
        // the same class name is added twice, so each key must stay unique.
        final ImmutableMap.Builder<String, Boolean> builderWithExpectedSize = ImmutableMap.builderWithExpectedSize(19);
        builderWithExpectedSize.put("app.accountlink.AccountObserverViewModel", true);
        builderWithExpectedSize.put("app.ui.base.AppViewModel", true);
        builderWithExpectedSize.put("app.accountlink.OverlayViewModel", true);
        builderWithExpectedSize.put("app.render.PlayerViewModel", true);
        builderWithExpectedSize.put("app.async.LiveFeedViewModel", true);
        builderWithExpectedSize.put("app.accountlink.FacebookViewModel", true);
        builderWithExpectedSize.put("app.accountlink.LiveAccountViewModel", true);
        builderWithExpectedSize.put("app.accountlink.KickLoginViewModel", true);
        builderWithExpectedSize.put("app.accountlink.ChannelViewModel", true);
        builderWithExpectedSize.put("app.accountlink.FileViewModel", true);
        builderWithExpectedSize.put("app.accountlink.RtmpViewModel", true);
        builderWithExpectedSize.put("app.accountlink.RestreamViewModel", true);
        builderWithExpectedSize.put("app.accountlink.AccountSyncViewModel", true);
        builderWithExpectedSize.put("app.twitch.clip.TwitchPlayViewModel", true);
        builderWithExpectedSize.put("app.accountlink.VodsViewModel", true);
        builderWithExpectedSize.put("app.accountlink.ChatRepository", true);
        builderWithExpectedSize.put("viewmodels.BillingViewModel", true);
        builderWithExpectedSize.put("viewmodels.StreamTargetsViewModel", true);
        builderWithExpectedSize.put("app.accountlink.YouTubeViewModel", true);
        final ImmutableMap<String, Boolean> build = builderWithExpectedSize.build();
        // LazyClassKeyMap lets this string-keyed map answer lookups by Class by matching the
        // class's name.
        final Map<Class<?>, Boolean> keyMap = LazyClassKeyMap.of(build);
        final ComponentBuilder componentBuilder = new ComponentBuilder(this.component, this.module);
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keyMap, componentBuilder);
    }

    /** Hilt's view-model factory for the activity's screens (the Hilt_* bases' default factory). */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Builds a new key map and a new factory on every call; nothing is cached.
        return createFeatureFlags();
    }

    /** Each fragment of the activity gets a fragment component of its own. */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder() {
            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                // The fragment is not kept; returning this lets the caller chain straight into
                // build.
                return this;
            }

            @Override
            public FragmentComponent build() {
                // Each build returns a new FeatureComponent that shares the application component
                // and this activity component.
                return new FeatureComponent(component, self);
            }
        };
    }
}
