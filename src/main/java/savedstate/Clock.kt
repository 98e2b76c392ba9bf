package savedstate

/** The wall clock live components animate by (app.layout.ComponentHelper.lock): milliseconds since the epoch. */
class Clock : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
