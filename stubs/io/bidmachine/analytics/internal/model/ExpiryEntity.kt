// Stand-in for the BidMachine SDK's analytics expiry entity (the SDK can't be had) that
// io.bidmachine.analytics.internal.database.ExpiryDao maps to a record; no expiry is kept here.
package io.bidmachine.analytics.internal.model

class ExpiryEntity
