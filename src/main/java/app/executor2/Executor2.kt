package app.executor2

/**
 * Обработчик задач
 */
interface Executor2 {
    /**
     * Попытка выполнить Runnable - task
     * @param task Runnable
     * @return true, если задача принята к выполнению без ошибки
     */
    public fun tryExecute(task: Runnable): Boolean = runCatching { execute(task) }.isSuccess

    fun execute(task: Runnable) {
        // Only works when the implementer is an AbstractTaskExecutor; otherwise it throws, and
        // tryExecute returns false.
        with(this as AbstractTaskExecutor) {
            dispatch(task, active = false)
            doExecuteDelayed(task, 0)
        }
    }
}
