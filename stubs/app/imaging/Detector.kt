// Stand-in for the ad SDK's broken-creative detector that its imaging factory makes (no member is called).
package app.imaging

class Detector
