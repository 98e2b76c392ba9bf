// Stand-in for a media player SDK's status under a compiled name (dispatch3.MultiTaskRunnable kinds 21, 22).
package status

class PlayerStatus(val name: String)
