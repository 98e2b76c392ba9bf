package app.pooling

/** An object a factory-backed pool hands out; its verifier tells whether it is back in the pool. */
interface Poolable {
    val verifier: StateVerifier
}

/** Whether a pooled object is released (recycled) or in use. */
class StateVerifier {
    @Volatile
    var recycled = false
}
