/*
 * Hilt plumbing for InfoFragment's superclass: the first generatedComponent call builds a
 * FragmentComponentManager under a lock, and each onAttach overload wraps the attach context and
 * then calls injectOnce. getContext and onGetLayoutInflater hand out that wrapped context.
 * injectOnce assembles a YouTubeAuthRepository from the app component and stores it on
 * InfoFragment.
 */
package app.live.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.AppComponent2;
import app.di.FeatureComponent;
import app.live.stream.YouTubeAuthRepository;
import app.streaming.SettingsStore;
import app.streaming.UserModelHolder;
import net.openid.appauth.AuthorizationService;
import base.BaseFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

// Hilt base of InfoFragment: wraps the context and injects dependencies once
public abstract class HiltInjectedFragment extends BaseFragment implements GeneratedComponentManager {

    public ContextWrapper componentContext;

    /**
     * volatile so a thread reading outside the lock sees the manager only after it is fully
     * constructed.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * Mirrors isFragmentGetContextFixDisabled; when true, getContext returns the wrapper even
     * after the base context is null.
     */
    public boolean contextInjected = false;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public final void injectOnce() {
        if (!this.injected) {
            // The flag flips first, so injection runs at most once even though both onAttach
            // overloads call this.
            this.injected = true;
            FeatureComponent injector = (FeatureComponent) generatedComponent();
            InfoFragment infoFragment = (InfoFragment) this;
            AppComponent2 appComponent = injector.appComponent;
            // Arguments go in constructor order: session store, Google sign-in client, sign-in
            // client, sign-in request, shared-prefs store, then the AuthorizationService from the
            // adSession provider; the result lands in infoBinding.
            infoFragment.infoBinding = new YouTubeAuthRepository(
                    (UserModelHolder) appComponent.sessionStore.get(),
                    appComponent.buildGoogleSignInClient(),
                    appComponent.buildSignInClient(),
                    appComponent.buildSignInRequest(),
                    (SettingsStore) appComponent.sharedPrefsStore.get(),
                    (AuthorizationService) appComponent.adSession.get());
        }
    }

   @Override
   public final Object generatedComponent() {
        // Double-checked creation: the lock is taken only while the manager is still null.
        if(componentManager == null){
            synchronized (componentLock){
                if(componentManager == null){
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
       return componentManager.generatedComponent();
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle){
       LayoutInflater inflater = super.onGetLayoutInflater(bundle);
       return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater,this));
   }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectOnce();
    }

    public final void initComponentContext() {
        if(componentContext == null){
            // Built once; later attaches reuse this wrapper, and the onAttach(Activity) check
            // relies on that.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(),this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while detached unless the flag is set, matching a plain Fragment's
        // getContext.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Guards against retained instances: the wrapper's activity must equal the newly attached
        // one.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext)
                        == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initComponentContext();
        injectOnce();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one so ViewModels can be injected.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
