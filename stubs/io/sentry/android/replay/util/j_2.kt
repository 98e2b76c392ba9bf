// Stand-in for a Sentry session replay callback type under its compiled name (the SDK's internals are not served);
// the type only: app.proxy.ProxyAdapter implements it, and no member of it is called.
package io.sentry.android.replay.util

interface j_2
