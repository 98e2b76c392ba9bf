package app.stream

/** A stream session (held by app.consent.UserConsentStore's kind 9). */
interface StreamSession
