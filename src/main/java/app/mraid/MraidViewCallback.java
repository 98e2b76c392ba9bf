/*
 * Page-finished and visibility hooks for a MraidView, chosen by mode. Mode 0 drives the view's
 * default controller, and any other mode drives the expanded controller, doing nothing when there
 * is none. On page finish, each mode pushes supported features, placement type and viewability
 * into the controller's JS and then fires the MRAID ready event. On a visibility change, each mode
 * reports the controller's useCustomClose to the view's listener.
 */
package app.mraid;

import app.melvibex.AdViewListener;

public final class MraidViewCallback extends AdViewListener {

    public final int mode;
    public final MraidView owner;

    public MraidViewCallback(MraidView view, int mode) {
        super(view);
        this.mode = mode;
        this.owner = view;
    }

    @Override
    public void onPageFinished(String url) {
        switch (mode) {
            case 0:
                MraidView view = owner;
                MraidController controller = view.defaultController;
                if (view.viewState == ViewState.LOADING) {
                    // The LOADING check and the compareAndSet let only the first finished page in
                    // the loading state run this setup; later finishes do nothing here.
                    if (view.isLoaded.compareAndSet(false, true)) {
                        controller.setSupports(view.supportedFeatures);
                        controller.setPlacementType(view.adType);
                        controller.fireViewableChange(view.isVisible);
                        controller.evaluateJs(null);
                        // The view moves to DEFAULT before updateReadyState runs and before the
                        // ready event is fired.
                        view.setViewState(ViewState.DEFAULT);
                        view.updateReadyState();
                        // readyEventFired is checked on its own, so if it is already set the ready
                        // event is not fired again here.
                        if (view.readyEventFired.compareAndSet(false, true)) {
                            controller.evaluateJs("mraid.fireReadyEvent();");
                        }
                        view.listener.onPageLoaded(view, url, controller.webView, controller.useCustomClose);
                        break;
                    }
                }
                break;
            default:
                MraidView view2 = owner;
                MraidController expanded = view2.expandedController;
                // This path has no one-shot guard, so every page finish repeats the setup and
                // fires the ready event again. It passes the view's current state rather than
                // moving it to DEFAULT.
                if (expanded != null) {
                    expanded.setSupports(view2.supportedFeatures);
                    expanded.setPlacementType(view2.adType);
                    expanded.fireViewableChange(view2.isVisible);
                    expanded.updateViewState(view2.viewState);
                    expanded.evaluateJs(null);
                    expanded.evaluateJs("mraid.fireReadyEvent();");
                }
                break;
        }
    }

    @Override
    public void onVisibilityChanged() {
        switch (mode) {
            case 0:
                MraidView view = owner;
                // The second argument sent to onVisibilityChange is the controller's
                // useCustomClose value.
                view.listener.onVisibilityChange(view, view.defaultController.useCustomClose);
                break;
            default:
                MraidView view2 = owner;
                MraidController expanded = view2.expandedController;
                if (expanded != null) {
                    view2.listener.onVisibilityChange(view2, expanded.useCustomClose);
                    break;
                }
                break;
        }
    }

}
