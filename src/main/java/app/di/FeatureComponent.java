/*
 * Fragment-level component that carries the many fragment, view, dialog and panel injector
 * interfaces and keeps the app component and its activity-level ApplicationComponent. Requests for
 * a view-model factory go straight to that activity component, so a fragment and its activity get
 * their factory from the same source.
 */
package app.di;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import dialogs.SheetInjector;
import app.live.ui.ContentMarker;
import ui.PanelMarker;
import ui.ScreenMarker;

public final class FeatureComponent implements screens.ScreenInjector, dialogs.DialogInjector, SheetInjector,
        graph.GraphScreenInjector, ui.EntryMarker, ui.HostMarker, ui.LayoutMarker, ContentMarker, ScreenMarker,
        PanelMarker, pages.PageInjector, pages.PagerInjector, destinations.DestinationInjector, panels.PanelInjector,
        panels.PanelHostInjector, widgets.WidgetInjector, menus.MenuInjector, entries.ViewEntryPoint,
        GeneratedComponent, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint {
    public final AppComponent2 appComponent;
    /**
     * The parent activity component to which the view-model factory request is delegated.
     */
    public final ApplicationComponent module;

    public FeatureComponent(AppComponent2 appComponent, ApplicationComponent module) {
        this.appComponent = appComponent;
        this.module = module;
    }

    /** A fragment's view models come from its activity's view-model factory. */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return module.getHiltInternalFactoryFactory();
    }
}
