package app.render

/** Where a stream session renders (held by app.consent.UserConsentStore's kind 9). */
interface RenderTarget
