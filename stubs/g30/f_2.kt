// Stand-in for a Ktor client configuration builder under its compiled name (which of the served ktor-client-core's
// builders it is, no caller tells): Transformer's constructor takes one and ignores it.
package g30

class f_2
