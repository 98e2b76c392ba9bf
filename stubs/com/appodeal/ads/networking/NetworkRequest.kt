// Stand-in for the ad SDK's server request type; its kinds (token, targeting, cached...) are marker types.
package com.appodeal.ads.networking

interface NetworkRequest
