package app.melvibex;

import ui.action.AdError2;

/**
 * Receives removal and state-change events for an MelviBexController.
 */
public interface PhaseListener {
  void onRemoved(MelviBexController melviBexController);
  void onStateChanged(MelviBexController melviBexController, AdError2 state);
}
