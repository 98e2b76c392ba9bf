// Stand-in for an ad SDK's ad request parameters (the SDK can't be had); a request's builder only takes them.
package requestparams

class RequestParams
