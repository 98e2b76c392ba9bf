// The MelviBex ad SDK's banner (stubs/app/melvibex/BannerState.java) under the name app.melvibex.PhaseStep and
// MultiCallback give it.
package app.melvibex

typealias AdController = BannerState
