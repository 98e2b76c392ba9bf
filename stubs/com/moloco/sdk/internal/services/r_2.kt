// Stand-in for the Moloco SDK's app lifecycle tracker service under its compiled name (the SDK can't be had).
package com.moloco.sdk.internal.services

class r_2
