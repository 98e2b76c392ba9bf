package databinding

/** The terms screen's views (built by app.ui6.TermConditionInflater). Held by the first commit's [app.binding.ContainerBinding]. */
typealias ActivityTermConditionBinding = app.binding.ContainerBinding
