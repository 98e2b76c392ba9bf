// Stand-in for the mediation SDK's adapter parameters type (an SDK piece that can't be had): the
// marker that a network adapter's start parameters (org.zaldetra.startio.StartIoParams) implement.
package org.zaldetra.sdk.adapter

interface AdapterParameters
