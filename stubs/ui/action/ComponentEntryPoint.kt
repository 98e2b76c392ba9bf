// Stand-in for the MRAID SDK's privacy-sheet action type (an SDK piece that can't be had): the type that an action of
// the sheet's JSON names.
package ui.action

data class ComponentEntryPoint(val name: String)
