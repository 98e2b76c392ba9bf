// Stand-in for an ad SDK's time provider service under a short name.
package time

class TimeProviderService
