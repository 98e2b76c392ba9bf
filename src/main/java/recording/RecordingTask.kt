package recording

import kotlin.coroutines.Continuation

/**
 * Suspend steps of the recorder screens, [kind] selecting the step; [value] is what the step was given. Kind 8 is
 * the camera recorder's step after a cancelled stop (app.live.dialog.SwitchingListener's last kind launches it on
 * the screen's scope with the value 2): the recording goes on and no file tells of anything to undo, so it ends at
 * once.
 */
class RecordingTask : r50.h_2, Function2<Any?, Any?, Any?> {
    val value: Any?
    val kind: Int

    constructor(value: Any?, continuation: Continuation<*>?, kind: Int) : super(2, continuation as Continuation<Any?>?) {
        this.value = value
        this.kind = kind
    }

    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return RecordingTask(this.value, continuation, kind) as Continuation<Unit>
    }

    override fun invoke(value: Any?, continuation: Any?): Any? =
        (create(value, continuation as Continuation<*>) as RecordingTask).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        `$result`.getOrThrow()
        return Unit
    }
}
