// Stand-in for an ad SDK's ad source type (the SDK can't be had); the type only: app.proxy.ProxyAdapter keeps one.
package adsource

interface AdSource
