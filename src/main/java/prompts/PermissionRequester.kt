package prompts

/**
 * A permission request whose answer, granted or not, runs [onResult] (listeners.TaggedListener kind 23,
 * the request launcher's callback).
 */
class PermissionRequester(val onResult: () -> Unit)
