package app.live.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.live.ui.FragmentComponent;
import app.streaming.SettingsStore;
import base.BaseFragment;
import checks.CameraLiveLauncher;
import components.GeneratedComponentManager;
import managers.ComponentContextWrapper;
import managers.HiltComponentManager;
import viewmodels.DefaultViewModelFactories;

// Hilt base of SettingsFragment: wraps the context and runs injection once
public abstract class HiltInjectedComponentFragment extends BaseFragment implements GeneratedComponentManager {

    public ComponentContextWrapper componentContext;

    public volatile HiltComponentManager componentManager;

    public boolean contextInjected = false;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * Runs once per instance; the store is fetched from the component but not assigned to the
     * fragment.
     */
    public final void injectOnce() {
        if (!this.injected) {
            this.injected = true;
            ComponentComponent injector = (ComponentComponent) generatedComponent();
            SettingsFragment settingsFragment = (SettingsFragment) this;
            SettingsStore settingsStore = (SettingsStore) ((FragmentComponent) injector).appComponent.sharedPrefsStoreProvider.get();
        }
    }

   @Override
   public final Object generatedComponent() {
        // Same double-checked locking as the sibling base class: one manager per fragment.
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
       // Clones the inflater so inflated views see the component-aware context.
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
            // The wrapper is made once and then reused for every later getContext call.
            componentContext = new ComponentContextWrapper(super.getContext(),this);
            contextInjected = android.support.v4.media.session.b_2.C(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and no injected flag.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Guards against reattaching to a different activity than the one the wrapper was built
        // for.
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
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
