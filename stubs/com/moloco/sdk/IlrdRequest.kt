// Stand-in for the Moloco SDK's impression-level revenue request messages (a protobuf message of the SDK, which can't
// be had): the LevelPlay impression and its builder, holding the fields set on it.
package com.moloco.sdk

class IlrdRequest {
    class LevelPlayImpression private constructor(val fields: Map<String, Any>) {
        class Builder {
            private val fields = LinkedHashMap<String, Any>()
            fun setAuctionId(value: String) = apply { fields["auction_id"] = value }
            fun setAdFormat(value: String) = apply { fields["ad_format"] = value }
            fun setAdNetwork(value: String) = apply { fields["ad_network"] = value }
            fun setInstanceName(value: String) = apply { fields["instance_name"] = value }
            fun setInstanceId(value: String) = apply { fields["instance_id"] = value }
            fun setCountry(value: String) = apply { fields["country"] = value }
            fun setPlacement(value: String) = apply { fields["placement"] = value }
            fun setRevenue(value: Double) = apply { fields["revenue"] = value }
            fun setPrecision(value: String) = apply { fields["precision"] = value }
            fun setAb(value: String) = apply { fields["ab"] = value }
            fun setSegmentName(value: String) = apply { fields["segment_name"] = value }
            fun setEncryptedCPM(value: String) = apply { fields["encrypted_cpm"] = value }
            fun setCreativeId(value: String) = apply { fields["creative_id"] = value }
            fun build() = LevelPlayImpression(fields.toMap())
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }
}
