// Stand-ins for the Moloco SDK's bid-token protobuf messages (the SDK and its schema can't be had): the request, empty
// here, and the response, which can't be parsed without the schema (parseFrom refuses, as protobuf does a bad message).
package com.moloco.sdk

import com.google.protobuf.InvalidProtocolBufferException

class BidToken {
    class BidTokenRequestV3 {
        fun toByteArray(): ByteArray = ByteArray(0)

        class Builder {
            fun build(): BidTokenRequestV3 = BidTokenRequestV3()
        }

        companion object {
            @JvmStatic
            fun newBuilder(): Builder = Builder()
        }
    }

    class BidTokenResponseV3(val bidToken: String, val pk: String, private val configs: ClientTokenConfigs?) {
        /** As protobuf gives it: the default (all off) when the response has none. */
        val clientTokenConfigs: ClientTokenConfigs get() = configs ?: ClientTokenConfigs(false)

        fun hasClientTokenConfigs(): Boolean = configs != null

        class ClientTokenConfigs(val enableDbt: Boolean)

        companion object {
            @JvmStatic
            fun parseFrom(bytes: ByteArray): BidTokenResponseV3 =
                throw InvalidProtocolBufferException("Moloco bid token response (${bytes.size} bytes): schema not available")
        }
    }
}
