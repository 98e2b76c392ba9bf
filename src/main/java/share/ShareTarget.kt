package share

/** An app that a finished short is shared to (ads.ActionTask kind 12); its [name] is the target the share reports. */
interface ShareTarget {
    val name: String
}
