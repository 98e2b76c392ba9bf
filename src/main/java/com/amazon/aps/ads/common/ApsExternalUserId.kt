package com.amazon.aps.ads.common

import com.amazon.aps.ads.ApsAdUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * Represents an external user id for a KV pair
 *
 * @property source source company id
 */
class ApsExternalUserId private constructor(
    builder: Builder,
) {
    /**
     * A builder whose addSource was never called fails here with IllegalArgumentException, since
     * source is still null.
     */
    val source: String = builder.source ?: throw IllegalArgumentException("Source must not be null")
    /**
     * Copying the list means later changes to the builder do not alter an already built id.
     */
    private val uids = builder.uids.toList()

    fun toJson(): JSONObject {
        val extendedId = JSONObject()
        extendedId.put("source", source)
        // With no unique ids the "uids" key is left out entirely rather than written as an empty
        // array.
        if (uids.isNotEmpty()) {
            val uidsJson = JSONArray()
            for (uid in uids) {
                uidsJson.put(uid.toJson())
            }
            extendedId.put("uids", uidsJson)
        }
        return extendedId
    }

    /**
     * Represents a unique identifier associated with this extendended id
     *
     * @property id The unique id for this external user id
     * @property atype The id "atype".
     * @property ext Dictionary extension for additional metadata
     */
    class UniqueId(
        val id: String,
        val atype: Int?,
        val ext: Map<String, String>?,
    ) {

        fun toJson(): JSONObject {
            val uniqueId = JSONObject()
            uniqueId.put("id", id)
            // Null atype or ext are left out of the JSON instead of being written as null.
            atype?.let {
                uniqueId.put("atype", it)
            }
            ext?.let {
                uniqueId.put("ext", JSONObject(it))
            }
            return uniqueId
        }
    }

    /**
     * builder() returns this step type so callers must set a source before any other builder
     * method is reachable.
     */
    interface SourceStep {
        fun addSource(source: String): Builder
    }

    /**
     * Builder for building an ExternalUserId
     */
    class Builder : SourceStep {
        internal var source: String? = null
        internal val uids = mutableListOf<UniqueId>()

        override fun addSource(source: String): Builder {
            ApsAdUtils.checkNullAndLogInvalidArg(source)
            this.source = source
            return this
        }

        /**
         * Add a unique id
         *
         * @param id  the unique id
         * @param atype the atype of this unique id
         * @param ext the ext dictionary
         * @return the builder
         */
        @JvmOverloads
        fun addUniqueId(id: String, atype: Int? = null, ext: Map<String, String>? = null): Builder {
            // The check only logs; the id is still added even if the check flags it.
            ApsAdUtils.checkNullAndLogInvalidArg(id)
            uids.add(UniqueId(id, atype, ext))
            return this
        }

        /**
         * Build the ApsExternalUserId
         */
        fun build(): ApsExternalUserId {
            return ApsExternalUserId(this)
        }
    }

    companion object {
        @JvmStatic
        fun builder(): SourceStep {
            return Builder()
        }
    }
}
