package stateview

import app.async.FacebookTabAction

/** What a state panel's button asks its tab for (the Facebook videos tab's onStateAction). */
typealias StateActionHandler = (FacebookTabAction) -> Unit
