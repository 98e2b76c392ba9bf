// Stand-in for the Bidon (zaldetra) ad SDK's revenue of a shown ad (the SDK can't be had).
package org.zaldetra.sdk.logs.analytic

class AdValue(val adRevenue: Double, val currency: String?, val precision: String?)
