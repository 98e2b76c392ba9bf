package viewmodels

import androidx.lifecycle.ViewModel
import app.live.stream.BillingManager

/** The VIP purchase's view model over the one billing manager (app/di/ServiceProvider2 case 16). */
class BillingViewModel(val billingManager: BillingManager) : ViewModel()
