// Stand-in for the Ktor client's configuration builder under its compiled name (Ktor's client is not in the
// build): Transformer's constructor takes one and ignores it.
package g30

class f_2
