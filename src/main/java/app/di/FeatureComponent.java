package app.di;

import component.ComponentMarker;
import dialogs.SheetInjector;
import app.live.ui.ContentMarker;
import ui.PanelMarker;
import ui.ScreenMarker;

/**
 * Component that serves many screen, dialog, page and panel injectors, each holding the app
 * component and the feature module it was created with.
 */
public final class FeatureComponent implements screens.ScreenInjector, dialogs.DialogInjector, SheetInjector,
        graph.GraphScreenInjector, ui.EntryMarker, ui.HostMarker, ui.LayoutMarker, ContentMarker, ScreenMarker,
        PanelMarker, pages.PageInjector, pages.PagerInjector, destinations.DestinationInjector, panels.PanelInjector,
        panels.PanelHostInjector, widgets.WidgetInjector, menus.MenuInjector, entries.ViewEntryPoint,
        ComponentMarker {
    public final AppComponent2 appComponent;
    public final FeatureRoot module;

    public FeatureComponent(AppComponent2 appComponent, FeatureRoot module) {
        this.appComponent = appComponent;
        this.module = module;
    }
}
