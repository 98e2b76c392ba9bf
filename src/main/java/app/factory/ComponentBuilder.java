package app.factory;

import androidx.lifecycle.SavedStateHandle;

import app.di.AppComponent;
import app.di.AppComponent2;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import java.util.Collections;
import java.util.Map;

/**
 * Builds the view-model component of the activity's view-model factory (ApplicationComponent's
 * createFeatureFlags). Its view models (app/di/ServiceProvider2's 19 cases) are not in the build yet,
 * and the factory's keys name them by their compiled class names, so for now the component binds no
 * view model: every view model is made by the factory's default delegate.
 */
public final class ComponentBuilder implements ViewModelComponentBuilder {
    public final AppComponent2 component;
    public final AppComponent module;

    public ComponentBuilder(AppComponent2 component, AppComponent module) {
        this.component = component;
        this.module = module;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        return this;
    }

    @Override
    public ViewModelComponent build() {
        return new Component();
    }

    /** The view-model component: no bound view model. */
    static final class Component implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        @Override
        public Map<Class<?>, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
            return Collections.emptyMap();
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            return Collections.emptyMap();
        }
    }
}
