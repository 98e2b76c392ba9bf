package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.account.KickRepository;
import app.live.stream.AccountSyncFlow;
import app.live.stream.FacebookLiveApi;
import app.live.stream.TwitchAuthManager;
import app.live.stream.YouTubeAuthRepository;
import app.restream.LiveStreamRepository;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import ih.AccountSyncRepository;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The view-model component: one per view model that Hilt's factory makes (app/factory/ComponentBuilder
 * builds it with the view model's saved state). Its map holds one ServiceProvider2 per view model,
 * keyed by the class names that ApplicationComponent.createFeatureFlags lists, in the same order.
 */
public final class RepositoryComponent implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    private static final String[] VIEW_MODELS = {
            "app.accountlink.AccountObserverViewModel", "app.ui.base.AppViewModel", "app.accountlink.OverlayViewModel",
            "app.render.PlayerViewModel", "app.async.LiveFeedViewModel", "app.accountlink.FacebookViewModel",
            "app.accountlink.LiveAccountViewModel", "app.accountlink.KickLoginViewModel", "app.accountlink.ChannelViewModel",
            "app.accountlink.FileViewModel", "app.accountlink.RtmpViewModel", "app.accountlink.RestreamViewModel",
            "app.accountlink.AccountSyncViewModel", "app.twitch.clip.TwitchPlayViewModel", "app.accountlink.VodsViewModel",
            "app.accountlink.ChatRepository", "viewmodels.BillingViewModel", "viewmodels.StreamTargetsViewModel",
            "app.accountlink.YouTubeViewModel"};

    public final AppComponent2 module;

    /** The view model's saved state (the overlay view model's store). */
    public final SavedStateHandle viewModelStore;

    public RepositoryComponent(AppComponent2 module, SavedStateHandle viewModelStore) {
        this.module = module;
        this.viewModelStore = viewModelStore;
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        ImmutableMap.Builder<String, Provider<ViewModel>> providers = ImmutableMap.builderWithExpectedSize(VIEW_MODELS.length);
        for (int i = 0; i < VIEW_MODELS.length; i++) {
            providers.put(VIEW_MODELS[i], (Provider<ViewModel>) (Provider) new ServiceProvider2(module, this, i));
        }
        return LazyClassKeyMap.of(providers.build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }

    /**
     * The account sync: each linked platform's refresh, keyed by its server name (YouTube's stored sign-in refreshed and
     * its user reloaded, AccountSyncFlow, up to its answer; Twitch's user refresh).
     */
    public AccountSyncRepository buildStreamDependencies() {
        Map<String, Function0<Flow<Object>>> refreshers = new LinkedHashMap<>();
        refreshers.put("YOUTUBE_SERVER", () -> (Flow<Object>) (Flow) FlowKt.take(FlowKt.callbackFlow(new AccountSyncFlow(youTubeRepository())), 1));
        refreshers.put("TWITCH_SERVER", () -> twitchRepository().refreshUserInfo(true));
        return new AccountSyncRepository((Map) refreshers);
    }

    public FacebookLiveApi facebookRepository() {
        return new FacebookLiveApi(module.sessionStore.get(), module.sharedPrefsStore.get());
    }

    public YouTubeAuthRepository youTubeRepository() {
        return new YouTubeAuthRepository(module.sessionStore.get(), module.buildGoogleSignInClient(), module.buildSignInClient(),
                module.buildSignInRequest(), module.sharedPrefsStore.get(), module.adSession.get());
    }

    public TwitchAuthManager twitchRepository() {
        return new TwitchAuthManager(module.sessionStore.get(), module.adSession.get());
    }

    public LiveStreamRepository restreamRepository() {
        return new LiveStreamRepository(module.sessionStore.get(), module.adSession.get(), module.sharedPrefsStore.get());
    }

    public KickRepository kickRepository() {
        return new KickRepository(module.sessionStore.get(), module.adSession.get(), module.tokenRepository.get(), module.apiClient.get());
    }
}
