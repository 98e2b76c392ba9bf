// Stand-in for the ad SDK's event dispatcher that its imaging factory makes (no member is called).
package dispatch

class Dispatcher
