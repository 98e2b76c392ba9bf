/*
 * Event carrying a publish result and the channel it was for.
 */
package app.discover3

import app.discover.TopResult
import com.dalnetix.lily.live.discover.data.ChannelInfo

data class Published(val result: TopResult, val channel: ChannelInfo) : Callback
