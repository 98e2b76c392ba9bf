// Stand-in for a holder of a shared state object under a short name (the library it comes from can't be had): the
// object app.tasks3.SwitchableRunnable's kind 6 updates and wakes its waiter on.
package app.data

class MixerStateHolder(@JvmField val mixerState: Any)
