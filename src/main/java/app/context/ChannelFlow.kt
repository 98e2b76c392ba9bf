package app.context

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/** [channel]'s elements as a flow (each element reaches one collector), as the chat collectors read a view model's channel. */
fun <T> ChannelFlow(channel: ReceiveChannel<T>): Flow<T> = channel.receiveAsFlow()
