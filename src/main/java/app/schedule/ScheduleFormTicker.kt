package app.schedule

/** Refreshes the schedule form's preview once a minute while its view exists (posted on the form's root). */
class ScheduleFormTicker(private val form: ScheduleFormFragment) : Runnable {
    override fun run() {
        if (form.view != null) {
            form.updatePreview()
            form.binding.root.postDelayed(this, 60000L)
        }
    }
}
