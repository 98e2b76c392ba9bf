// Stand-in for the Moloco SDK's event provider under its compiled name (the SDK can't be had).
package com.moloco.sdk.internal.publisher

class j0_2
