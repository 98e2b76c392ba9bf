// Stand-in for Compose's Density under a short name: pixels per dp.
package units

class DensityProvider(val density: Float)
