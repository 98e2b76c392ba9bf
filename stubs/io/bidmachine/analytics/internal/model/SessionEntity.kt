// Stand-in for the BidMachine SDK's analytics session entity (the SDK can't be had) that
// io.bidmachine.analytics.internal.database.SessionDao maps to and from records; no session is kept here.
package io.bidmachine.analytics.internal.model

class SessionEntity
