package app.di;

import component.ComponentMarker;
import inject.DoubleCheck;
import inject.Provider;

/**
 * Component that keeps its parent component and exposes a single backend provider shared through
 * its entry point interfaces.
 */
public final class AppComponent implements entrypoints.BuilderEntryPoint, entrypoints.LifecycleEntryPoint, ComponentMarker {
    public final AppComponent self = this;
    public final AppComponent2 component;

    public final Provider providerFactory;
    
    public AppComponent(AppComponent2 appComponent) {
        this.component = appComponent;
        // DoubleCheck makes the backend provider build its instance once and return the same one
        // on every later call.
        this.providerFactory = DoubleCheck.provider(new BackendProvider());
    }
    
}
