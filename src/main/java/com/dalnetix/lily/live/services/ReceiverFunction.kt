package com.dalnetix.lily.live.services

/**
 * A bound function reference handed on as a value (`activity::isFacebookProfile`,
 * `::onStartChanged`, an access-token getter): called with no argument, it answers its receiver's
 * current value.
 */
typealias ReceiverFunction = () -> Any?
