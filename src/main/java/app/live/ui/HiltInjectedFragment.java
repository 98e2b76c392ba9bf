package app.live.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.AppComponent;
import app.live.ui.FragmentComponent;
import app.streaming.SettingsStore;
import app.streaming.UserModelHolder;
import auth.AuthorizationService;
import base.BaseFragment;
import checks.CameraLiveLauncher;
import components.GeneratedComponentManager;
import info.InfoBinding;
import managers.ComponentContextWrapper;
import managers.HiltComponentManager;
import viewmodels.DefaultViewModelFactories;

// Hilt base of InfoFragment: wraps the context and injects dependencies once
public abstract class HiltInjectedFragment extends BaseFragment implements GeneratedComponentManager {

    public ComponentContextWrapper componentContext;

    public volatile HiltComponentManager componentManager;

    public boolean contextInjected = false;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * The injected flag guards against running twice, since both onAttach overloads call this.
     */
    public final void injectOnce() {
        if (!this.injected) {
            this.injected = true;
            InfoFragmentInjector injector = (InfoFragmentInjector) generatedComponent();
            InfoFragment infoFragment = (InfoFragment) this;
            AppComponent appComponent = ((FragmentComponent) injector).appComponent;
            // Builds the fragment's binding from singletons provided by the app component.
            infoFragment.infoBinding = new InfoBinding(
                    (UserModelHolder) appComponent.userModelHolderProvider.get(),
                    appComponent.getLiveChatMapper(),
                    appComponent.getStreamRepository(),
                    appComponent.getChannelRepository(),
                    (SettingsStore) appComponent.sharedPrefsStoreProvider.get(),
                    (AuthorizationService) appComponent.authorizationServiceProvider.get());
        }
    }

   @Override
   public final Object generatedComponent() {
        // Double-checked locking on the volatile field creates the component manager exactly once
        // across threads.
        if(componentManager == null){
            synchronized (componentLock){
                if(componentManager == null){
                    componentManager = new HiltComponentManager(this);
                }
            }
        }
       return componentManager.generatedComponent();
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle){
       LayoutInflater inflater = super.onGetLayoutInflater(bundle);
       // Inflated views get the component-aware context, so views created from this fragment can
       // reach the same component.
       return inflater.cloneInContext(new ComponentContextWrapper(inflater,this));
   }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectOnce();
    }

    public final void initComponentContext() {
        if(componentContext == null){
            // Created once; later calls keep the first wrapper.
            componentContext = new ComponentContextWrapper(super.getContext(),this);
            contextInjected = android.support.v4.media.session.b_2.C(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while detached, unless the context was flagged as injected at creation
        // time.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A retained fragment reattached to another activity would keep a wrapper around the old
        // one, so this fails fast on a mismatch.
        CameraLiveLauncher.check(
                componentContext == null || HiltComponentManager.unwrapActivity(componentContext)
                        == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initComponentContext();
        injectOnce();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models for this fragment can be built by the injection
        // framework.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
