// Stand-in for kotlinx-serialization-json's internal reader type (internal to the library); its implementers read
// through their own members.
package jsonio

interface SerialReader
