package app.factory;

import androidx.lifecycle.SavedStateHandle;

import app.di.AppComponent;
import app.di.AppComponent2;
import app.di.RepositoryComponent;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Builds the view-model component of the activity's view-model factory (ApplicationComponent's
 * createFeatureFlags): app/di/RepositoryComponent, whose ServiceProvider2 cases make the 19 view models.
 */
public final class ComponentBuilder implements ViewModelComponentBuilder {
    public final AppComponent2 component;
    public final AppComponent module;
    private SavedStateHandle handle;

    public ComponentBuilder(AppComponent2 component, AppComponent module) {
        this.component = component;
        this.module = module;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.handle = handle;
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        return this;
    }

    @Override
    public ViewModelComponent build() {
        return new RepositoryComponent(component, handle);
    }
}
