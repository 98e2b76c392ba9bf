// Stand-in for an RTMP library's message base under a short name: R8 merged it into app.melvibex.AdViewListener (whose
// header, read and write the rtmp.message classes use).
package messages

typealias RtmpMessage = app.melvibex.AdViewListener
