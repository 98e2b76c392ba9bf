package app.ui4

import com.google.firebase.firestore.FirebaseFirestore

/** Where the discover feed's documents are read and written. */
object FirebaseHolder {
    @Volatile
    private var initialized = false

    fun firestore(): FirebaseFirestore = FirebaseFirestore.getInstance()

    /** The timings promotions are written with. */
    val config = DiscoverConfig(app.discover.RankConstants.DEFAULT)

    fun initialize() {
        firestore()
        initialized = true
    }

    fun ensureInitialized() {
        if (!initialized) initialize()
    }
}
