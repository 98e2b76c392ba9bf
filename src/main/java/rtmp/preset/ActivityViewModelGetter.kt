package rtmp.preset

import com.dalnetix.lily.live.rtmppreset.RtmpPresetSetupActivity

/** Supplies the activity's view-model factory (mode 0), view-model store (mode 1) or creation extras (any other mode). */
class ActivityViewModelGetter(val activity: RtmpPresetSetupActivity, val mode: Int) : () -> Any {

        /**
         * Any mode other than 0 or 1 falls through to the creation extras, so an unexpected value
         * never throws here.
         */
        override fun invoke(): Any = when (mode) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
}
