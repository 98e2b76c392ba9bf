// Stand-in for an ad SDK's link parser under a compiled name (an SDK piece that can't be had) that
// app.link.UriLauncher's app link launcher is built with; type only.
package app.ads3

class FillModeParser
