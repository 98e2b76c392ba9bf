package app.highlight

/** State of the highlight analysis of one video: [Analyzing], [ReadyState] or [IdleState]. */
interface AnalysisState
