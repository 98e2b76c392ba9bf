// Stand-in for a VAST player's callback holder under a short name (the ad SDK can't be had): the owner, the player
// view, that app.tasks3.SwitchableRunnable's kind 2 (the countdown tick) reports its progress to.
package app.callbacks

class EditorCallbackHolder(@JvmField val owner: Any?)
