package app.highlight

/** No analysis result (the audio could not be read, or the analysis failed). */
object IdleState : AnalysisState {
    override fun toString(): String = "Idle"
}
