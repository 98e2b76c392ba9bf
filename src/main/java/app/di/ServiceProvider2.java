/*
 * Per-binding provider that builds a fresh view model or repository on each get call, choosing
 * which one by the fixed providerId given at construction. Application-wide values come from the
 * app component's providers, such as the Application and the shared settings store, while the
 * platform repositories come from the repository component's builder methods. An id outside 0 to
 * 18 ends in an AssertionError naming the id, so adding a binding means adding a case here.
 */
package app.di;

import app.ui.base.AppViewModel;

import com.dalnetix.lily.live.Application;

import app.ads.callbacks.TaskHandler;
import rtmp.preset.DestinationStore;

import app.dispatch3.MediaAdapterFactory;

import app.async.GraphApi;
import app.async.LiveFeedViewModel;

import javax.inject.Provider;

import app.render.PlayerViewModel;

import app.streaming.SettingsStore;

import app.live.stream.BillingManager;


import app.twitch.clip.TwitchPlayViewModel;

import app.accountlink.AccountObserverViewModel;
import app.accountlink.AccountSyncViewModel;
import viewmodels.BillingViewModel;
import app.accountlink.ChannelViewModel;
import app.accountlink.ChatRepository;
import app.accountlink.FacebookViewModel;
import app.accountlink.FileViewModel;
import app.accountlink.KickLoginViewModel;
import app.accountlink.LiveAccountViewModel;
import app.accountlink.OverlayViewModel;
import app.accountlink.RestreamViewModel;
import app.accountlink.RtmpViewModel;
import viewmodels.StreamTargetsViewModel;
import app.accountlink.VodsViewModel;
import app.accountlink.YouTubeViewModel;

public final class ServiceProvider2 implements Provider {
    public final AppComponent2 appComponent;

    public final RepositoryComponent repositoryComponent;

    /**
     * Chooses the case in get; it never changes, so one instance always builds the same type.
     */
    public final int providerId;
    
    public ServiceProvider2(AppComponent2 appComponent, RepositoryComponent repositoryComponent, int providerId) {
        this.appComponent = appComponent;
        this.repositoryComponent = repositoryComponent;
        this.providerId = providerId;
    }

    // Builds the binding selected by providerId.
    @Override
    public final Object get() {
        RepositoryComponent repositoryComponent = this.repositoryComponent;
        AppComponent2 appComponent = this.appComponent;
        // Each case calls new, so a caller gets a new object per get; only values read from the
        // app component's providers may be shared between them.
        switch (this.providerId) {
            case 0:
                return new AccountObserverViewModel(this.repositoryComponent.buildStreamDependencies());
                
            case 1:
                return new AppViewModel((Application) appComponent.application.get());

            case 2:
                return new OverlayViewModel(this.repositoryComponent.viewModelStore);

            case 3:
                // Cases 3 and 4 each wrap the Facebook repository in a new GraphApi, so the two
                // view models never share a GraphApi instance.
                return new PlayerViewModel(new GraphApi(this.repositoryComponent.facebookRepository()));

            case 4:
                return new LiveFeedViewModel(new GraphApi(this.repositoryComponent.facebookRepository()));

            case 5:
                return new FacebookViewModel((Application) appComponent.application.get(), this.repositoryComponent.facebookRepository());

            case 6:
                // This case needs the widest set of inputs: the YouTube, Facebook, Twitch,
                // Restream and Kick repositories, the settings store, stream dependencies and a
                // new TaskHandler over the destination store.
                return new LiveAccountViewModel((Application) appComponent.application.get(), this.repositoryComponent.youTubeRepository(), this.repositoryComponent.facebookRepository(), this.repositoryComponent.twitchRepository(), (SettingsStore) this.appComponent.sharedPrefsStore.get(), new TaskHandler((Application) appComponent.application.get(), (DestinationStore) this.repositoryComponent.module.destinationStore.get()), this.repositoryComponent.restreamRepository(), this.repositoryComponent.buildStreamDependencies(), this.repositoryComponent.kickRepository());

            case 7:
                return new KickLoginViewModel((Application) appComponent.application.get(), this.repositoryComponent.kickRepository());

            case 8:
                return new ChannelViewModel();

            case 9:
                // The Application is read twice here, once for the view model and once for the
                // MediaAdapterFactory it is given.
                return new FileViewModel((Application) appComponent.application.get(), new MediaAdapterFactory((Application) appComponent.application.get(), 2));

            case 10:
                // As in case 6, the TaskHandler is built from the Application and the destination
                // store, a separate instance per get.
                return new RtmpViewModel((Application) appComponent.application.get(), new TaskHandler((Application) appComponent.application.get(), (DestinationStore) this.repositoryComponent.module.destinationStore.get()));

            case 11:
                return new RestreamViewModel(this.repositoryComponent.restreamRepository());

            case 12:
                return new AccountSyncViewModel((Application) appComponent.application.get(), this.repositoryComponent.buildStreamDependencies());

            case 13:
                return new TwitchPlayViewModel(this.repositoryComponent.twitchRepository());

            case 14:
                return new VodsViewModel((Application) appComponent.application.get(), this.repositoryComponent.twitchRepository());

            case 15:
                return new ChatRepository((Application) appComponent.application.get(), this.repositoryComponent.twitchRepository());

            case 16:
                // The main repository value is cast to BillingManager; the cast throws at runtime
                // if that provider holds another type.
                return new BillingViewModel((BillingManager) appComponent.mainRepository.get());

            case 17:
                return new StreamTargetsViewModel((Application) appComponent.application.get(), this.repositoryComponent.twitchRepository(), this.repositoryComponent.restreamRepository(), (SettingsStore) this.appComponent.sharedPrefsStore.get());

            case 18:
                return new YouTubeViewModel((Application) appComponent.application.get(), this.repositoryComponent.youTubeRepository());

            default:
                // Carries the unknown id so the failure shows which binding was asked for.
                throw new AssertionError(this.providerId);
        }
    }
}
