/*
 * Gives the fragment a Hilt component: generatedComponent creates the FragmentComponentManager on
 * first use, and both onAttach overloads build the wrapped context before calling injectOnce.
 * getContext and the layout inflater hand out that wrapper so views and lookups reach the
 * component, and the ViewModel factory goes through Hilt's default fragment factory.
 */
package app.live.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.FeatureComponent;
import app.streaming.SettingsStore;
import base.BaseFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

// Hilt base of SettingsFragment: wraps the context and runs injection once
public abstract class HiltInjectedComponentFragment extends BaseFragment implements GeneratedComponentManager {

    public ContextWrapper componentContext;

    /**
     * volatile lets the double-checked creation in generatedComponent see only a fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * Holds the FragmentGetContextFix flag; when true, getContext keeps returning the wrapper
     * after the base context is gone.
     */
    public boolean contextInjected = false;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public final void injectOnce() {
        if (!this.injected) {
            // Set before the lookup, so a failing lookup or cast is not retried by the second
            // onAttach call.
            this.injected = true;
            ContentMarker injector = (ContentMarker) generatedComponent();
            // Subclasses must be SettingsFragment, or this cast throws ClassCastException.
            SettingsFragment settingsFragment = (SettingsFragment) this;
            SettingsStore settingsStore = (SettingsStore) ((FeatureComponent) injector).appComponent.sharedPrefsStore.get();
        }
    }

   @Override
   public final Object generatedComponent() {
        // Checked once without the lock and again inside it, so concurrent callers create only one
        // manager.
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
       // Cloning the inflater into the component wrapper makes views inflated by this fragment use
       // that context.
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
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(),this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // When detached with the flag off, this returns null like a plain fragment instead of a
        // wrapper around a stale context.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when the fragment is reattached to a different activity than the one its wrapper
        // was built from.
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
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
