// Stand-in for DataStore's internal cache states under compiled names (androidx.datastore keeps them internal):
// each state carries the version of the data it holds: not yet read (e1_2), read data (d_2), a failed read
// (w0_2) and the final state after the store is closed (k0_2).
package i4

sealed class d1_2(val a: Int)

object e1_2 : d1_2(-1)

class d_2(a: Int) : d1_2(a)

class w0_2(a: Int) : d1_2(a)

class k0_2(a: Int) : d1_2(a)
