// Stand-in for an ad SDK's ad request context (the SDK can't be had); a request's builder only takes it.
package request

class AdRequestContext
