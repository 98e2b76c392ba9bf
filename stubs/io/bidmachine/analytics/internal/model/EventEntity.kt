// Stand-in for the BidMachine SDK's analytics event entity (the SDK can't be had) that
// io.bidmachine.analytics.internal.database.EventDao maps to and from records; no analytics event is kept here.
package io.bidmachine.analytics.internal.model

class EventEntity {
    enum class Status
}
