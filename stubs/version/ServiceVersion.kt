// Stand-in for the OneDT/Ignite SDK's service version under a compiled name (dispatch3.MultiTaskRunnable kind 9,
// whose default is ServiceVersion(4, "", false)).
package version

class ServiceVersion(val major: Int, val name: String, val known: Boolean)
