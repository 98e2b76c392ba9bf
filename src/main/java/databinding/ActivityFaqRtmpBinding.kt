package databinding

/** The RTMP FAQ screen's views (built by app.ui6.FaqRtmpInflater): the native ad row and the toolbar, in [app.binding.ToolbarBinding]. */
typealias ActivityFaqRtmpBinding = app.binding.ToolbarBinding
