package ui;

/** A fragment entry point of the fragment component (app.di.FeatureComponent); it declares no member. */
public interface PanelMarker {
}
