// Stand-in for an SDK's version constraint type (a minimum version a requirement asks for; the SDK piece is under a
// short package that can't be had): app.ads.bridge.AdBridge's kind 27 describes one in its toString.
package constraints

interface VersionConstraint
