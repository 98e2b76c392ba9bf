// Stand-in for a media library's audio settings (type only; app.live.dialog2.MultiCallback builds its audio
// attributes from one).
package audiosettings

class AudioSettings
