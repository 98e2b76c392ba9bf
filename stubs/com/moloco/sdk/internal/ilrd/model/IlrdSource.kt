// Stand-in for the Moloco SDK's revenue source (the SDK can't be had): the mediation a revenue event comes from.
package com.moloco.sdk.internal.ilrd.model

enum class IlrdSource { LEVELPLAY, MAX }
