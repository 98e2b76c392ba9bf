// Stand-in for an ad SDK's ad controller type (the SDK can't be had); the type only: app.proxy.ProxyAdapter
// implements it, and no member of it is called.
package controls

interface AdController
