package app.discover4

/** The status chip of a user's own promotion: its expiry, hidden state, or days left. */
sealed interface ChipState

object Active : ChipState

object Expired : ChipState

object HiddenReports : ChipState

object HiddenMature : ChipState

object HiddenByUser : ChipState

data class DaysLeft(val days: Int) : ChipState
