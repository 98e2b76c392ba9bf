// Stand-in for the Moloco SDK's custom user event builder service under its compiled name (the SDK can't be had).
package com.moloco.sdk.internal.services.events

class c_2
