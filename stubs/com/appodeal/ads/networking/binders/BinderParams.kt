// Stand-in for the ad SDK's marker type of the request parameter groups (Base, Connection, User...).
package com.appodeal.ads.networking.binders

interface BinderParams
