// Stand-in for the BidMachine SDK's analytics entity/record mappers (the SDK can't be had) that the
// io.bidmachine.analytics.internal.database DAOs use; the entities and records carry nothing here, and a status maps
// to its ordinal.
package io.bidmachine.analytics.internal.mapper

import io.bidmachine.analytics.internal.model.EventEntity
import io.bidmachine.analytics.internal.model.ExpiryEntity
import io.bidmachine.analytics.internal.model.SessionEntity
import io.bidmachine.analytics.internal.queries.EventRecord
import io.bidmachine.analytics.internal.queries.ExpiryRecord
import io.bidmachine.analytics.internal.queries.SessionRecord

fun EventEntity.toRecord(): EventRecord = EventRecord()

fun EventRecord.toEntity(): EventEntity = EventEntity()

fun EventEntity.Status.toRecord(): Int = ordinal

fun SessionEntity.toRecord(): SessionRecord = SessionRecord()

fun SessionRecord.toEntity(): SessionEntity = SessionEntity()

fun ExpiryEntity.toRecord(): ExpiryRecord = ExpiryRecord()
