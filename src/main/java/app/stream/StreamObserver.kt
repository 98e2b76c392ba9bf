package app.stream

/** An observer of a stream session (held by app.consent.UserConsentStore's kind 9). */
interface StreamObserver
