/*
 * Retained-scope component that builds one activity component per request and hands out a retained
 * lifecycle from a lazily made, memoized backend provider. The anonymous builder ignores the
 * Activity it is given and builds an ApplicationComponent from the shared app component and this
 * retained component.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class AppComponent implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    /**
     * The anonymous builder below needs this component, but inside it this would name the builder,
     * so the outer instance is kept here.
     */
    public final AppComponent self = this;
    public final AppComponent2 component;

    public final Provider providerFactory;
    
    public AppComponent(AppComponent2 appComponent) {
        this.component = appComponent;
        // DoubleCheck makes the BackendProvider's value once, on the first get, and returns that
        // same value on every later get.
        this.providerFactory = DoubleCheck.provider(new BackendProvider());
    }

    /** Each activity of this retained scope gets an activity component of its own. */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder() {
            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                // The activity is not stored; the builder just returns itself so calls can be
                // chained.
                return this;
            }

            @Override
            public ActivityComponent build() {
                return new ApplicationComponent(component, self);
            }
        };
    }

    /** The retained lifecycle that the backend provider holds. */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) providerFactory.get();
    }
}
