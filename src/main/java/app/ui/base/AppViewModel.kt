/*
 * Base view model whose application is typed as the app's own Application class.
 */
package app.ui.base

import androidx.lifecycle.AndroidViewModel
import com.dalnetix.lily.live.Application

open class AppViewModel(
    application: Application,
) : AndroidViewModel(application)
