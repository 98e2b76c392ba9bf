package app.ui4

import com.google.firebase.firestore.FirebaseFirestore

/** Where the discover feed's documents are read and written. */
object FirebaseHolder {
    fun firestore(): FirebaseFirestore = FirebaseFirestore.getInstance()
}
