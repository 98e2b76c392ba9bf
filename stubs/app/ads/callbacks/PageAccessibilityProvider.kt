// Stand-in for ViewPager2's page-aware accessibility provider (private to the library): the pager whose pages its
// accessibility actions move.
package app.ads.callbacks

import android.view.View

class PageAccessibilityProvider(val viewPager: View)
