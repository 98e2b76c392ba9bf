// Stand-in for the Moloco SDK's event provider under its compiled name (the SDK can't be had): the show tracker's
// SDK events and bUrl data, for a full-screen ad.
package com.moloco.sdk.internal.publisher

class w0_2
