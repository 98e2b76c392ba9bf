/*
 * Mixes a decoded background-music file into a caller's 16-bit little-endian PCM stream. start()
 * stops any running BgMusicDecoder and starts a new one for the current path. When trackEnabled is
 * set, it also opens a local AudioTrack. readAndMix() is then called once per block: it pulls
 * decoded bytes, scales them by volume and by a gain that follows level, adds them into the
 * caller's buffer and publishes outputLevel. The track is replaced under lock, the effect track is
 * released under voiceLock, and stopAll() clears the voice engine state.
 */
package app.camera;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import com.dalnetix.lily.live.streams.support.voice.VoiceEngine;

import app.voice.AudioPreset;

public final class AudioPlayer {

   public Context context;
   public volatile BgMusicDecoder mixer;
   public volatile AudioTrack track;
   public byte[] buffer;
   public volatile String path;
   public volatile VoiceEngine engine;
   public volatile AudioTrack effectTrack;
   /**
    * A value of 0 or less means unset; start() then uses 44100 Hz for both the decoder and the
    * track.
    */
   public volatile int sampleRate = 0;
   public volatile int channels = 1;
   /**
    * A percentage that is divided by 100 when applied, so 30 gives a volume of 0.3.
    */
   public volatile int volumePercent = 30;
   /**
    * start() copies this into the new decoder's active flag.
    */
   public volatile boolean normalize = true;
   /**
    * readAndMix() reads this to choose its gain target; above 0.04 the target drops to 0.35.
    */
   public volatile float level = 0.0F;
   /**
    * RMS of the scaled music from the last readAndMix() call, in the range 0..1, or 0 when nothing
    * was mixed.
    */
   public volatile float outputLevel = 0.0F;
   public volatile boolean trackEnabled = false;
   /**
    * start() holds this while it replaces the monitoring track.
    */
   public final Object lock = new Object();
   public volatile boolean gainEnabled = true;
   /**
    * Kept across readAndMix() calls, so each block's gain continues from the previous block's.
    */
   public float gain = 1.0F;
   public int position = 0;
   public int offset = 0;
   public volatile AudioPreset noiseMode;
   public volatile int ringSize;
   public volatile boolean paused;
   public volatile boolean released;
   public volatile boolean closed;
   /**
    * stopAll() holds this while it releases the effect track.
    */
   public final Object voiceLock;

   public AudioPlayer() {
      this.noiseMode = AudioPreset.OFF;
      this.ringSize = 4;
      this.paused = false;
      this.released = false;
      this.closed = false;
      this.voiceLock = new Object();
   }

   /**
    * Builds a streaming 16-bit media AudioTrack. It returns null instead of throwing when the
    * platform reports no valid buffer size or construction fails, so callers must check for null.
    */
   public static AudioTrack createTrack(int sampleRate, int channels, int contentType) {
      int channelMask;
      // Any channel count other than 2 plays as mono.
      if (channels == 2) {
         channelMask = AudioFormat.CHANNEL_OUT_STEREO;
      } else {
         channelMask = AudioFormat.CHANNEL_OUT_MONO;
      }

      try {
         int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
         if (minBufferSize <= 0) {
            return null;
         } else {
            // On API 29+ the capture policy keeps this audio out of other apps' playback capture.
            AudioAttributes.Builder attributes = (new AudioAttributes.Builder()).setUsage(AudioAttributes.USAGE_MEDIA).setContentType(contentType);
            if (Build.VERSION.SDK_INT >= 29) {
               attributes.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_NONE);
            }

            AudioFormat format = (new AudioFormat.Builder()).setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(sampleRate).setChannelMask(channelMask).build();
            // Twice the minimum buffer leaves headroom against underruns.
            return new AudioTrack(attributes.build(), format, minBufferSize * 2, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
         }
      } catch (Exception e) {
         e.toString();

         android.support.v4.media.session.b_2.s("h");
         return null;
      }
   }

   /**
    * Returns the RMS of little-endian 16-bit samples after multiplying each by scale, normalised
    * to 0..1. For example, one sample with bytes 0x00, 0x40 is 16384; with scale 1 the result is
    * 16384 / 32768 = 0.5.
    */
   public static float computeRms(byte[] pcm, int length, float scale) {
      // Clearing the low bit drops a trailing odd byte, so length 5 reads 2 samples from 4 bytes.
      int evenLength = length & -2;
      if (evenLength <= 0) {
         return 0.0F;
      } else {
         double sum = 0.0D;
         int count = 0;

         for(int i = 0; i < evenLength; i += 2) {
            double sample = (short)(pcm[i] & 255 | pcm[i + 1] << 8) * scale;
            sum += sample * sample;
            ++count;
         }

         double rms = Math.sqrt(sum / (double)count) / 32768.0D;
         // A scale above 1 can push the RMS past full scale, so the result is clamped to 1.
         if (rms > 1.0D) {
            return 1.0F;
         }

         return (float)rms;
      }
   }

   /**
    * When context or path is missing, this only logs and does nothing else.
    */
   public final void start() {
      Context context = this.context;
      if (context != null && this.path != null) {
         int rate = this.sampleRate;
         int trackRate = 44100;
         if (rate <= 0) {
            rate = 44100;
         }

         BgMusicDecoder decoder = this.mixer;
         // The field is cleared before the old decoder is stopped, so readAndMix() stops seeing
         // that decoder first.
         this.mixer = null;
         if (decoder != null) {
            decoder.stop();
         }

         decoder = new BgMusicDecoder(context, rate, this.channels);
         decoder.active = this.normalize;
         decoder.start2(this.path, true);
         this.mixer = decoder;
         if (this.trackEnabled) {
            synchronized(this.lock) {
               this.releaseTrack();
               rate = this.sampleRate;
               if (rate > 0) {
                  trackRate = rate;
               }

               // Content type 2 is AudioAttributes.CONTENT_TYPE_MUSIC; if createTrack returns
               // null, nothing plays locally.
               this.track = createTrack(trackRate, this.channels, 2);
               AudioTrack created = this.track;
               if (created != null) {
                  try {
                     // Failures from play and setVolume are ignored; the track stays installed
                     // either way.
                     created.play();
                  } catch (Exception e) {
                  }

                  try {
                     created.setVolume((float)this.volumePercent / 100.0F);
                  } catch (Exception e) {
                  }
               }
            }
         }

      } else {
         android.support.v4.media.session.b_2.P("h");
      }
   }

   /**
    * Mixes up to length bytes of music into pcm in place, so pcm must hold at least length bytes.
    * When no decoder is playing or nothing is read, pcm is left untouched and outputLevel becomes
    * 0.
    */
   public final void readAndMix(int length, byte[] pcm) {
      BgMusicDecoder decoder = this.mixer;
      float outLevel;
      if (decoder != null && decoder.playing && !decoder.stopped && length > 0) {
         // The scratch buffer only ever grows, so it may be longer than length.
         if (this.buffer == null || this.buffer.length < length) {
            this.buffer = new byte[length];
         }

         int read = decoder.readPcm(length, this.buffer);
         if (read > 0) {
            float volume = (float)this.volumePercent / 100.0F;
            float currentLevel = this.level;
            float gain = 1.0F;
            // With gain control off, the stored gain resets to 1, so re-enabling it starts from
            // full gain.
            if (!this.gainEnabled) {
               this.gain = 1.0F;
            } else {
               // lower target gain while the level is high
               float targetGain = currentLevel > 0.04F ? 0.35F : 1.0F;
               float previousGain = this.gain;
               float rate;
               // 0.3 is passed when the gain must fall, and 0.05 when it must rise or hold; the
               // result becomes the new stored gain.
               if (targetGain < previousGain) {
                  rate = 0.3F;
               } else {
                  rate = 0.05F;
               }

               gain = kotlin.collections.unsigned.a.w(targetGain, previousGain, rate, previousGain);
               this.gain = gain;
            }

            // For example, volume 30% with gain 0.35 gives 0.105.
            float mixVolume = volume * gain;
            // If the decoder returned fewer bytes than requested, only that many bytes of pcm are
            // mixed.
            int mixLength = Math.min(length, read);
            // The level is measured on the scaled music alone, before it is added to the voice.
            outLevel = computeRms(this.buffer, mixLength, mixVolume);
            AudioTrack track = this.track;
            if (this.trackEnabled && track != null) {
               try {
                  track.setVolume(mixVolume);
                  // Non-blocking, so a full track drops data instead of stalling the audio thread.
                  track.write(this.buffer, 0, mixLength, AudioTrack.WRITE_NON_BLOCKING);
               } catch (Exception e) {
               }
            }

            byte[] music = this.buffer;
            int evenLength = mixLength & -2;
            for(int i = 0; i < evenLength; i += 2) {
               int sample = (short)(pcm[i] & 255 | pcm[i + 1] << 8);
               int next = i + 1;
               sample = Math.round((short)(music[i] & 255 | music[next] << 8) * mixVolume) + sample;
               // Clamps the sum to 16 bits, so 30000 plus 5000 becomes 32767 instead of wrapping
               // negative.
               if (sample > 32767) {
                  sample = 32767;
               } else if (sample < -32768) {
                  sample = -32768;
               }

               // Writes the sample back low byte first, matching how the samples were read.
               pcm[i] = (byte)(sample & 255);
               pcm[next] = (byte)(sample >> 8 & 255);
            }
         } else {
            outLevel = 0.0F;
         }
      } else {
         outLevel = 0.0F;
      }

      this.outputLevel = outLevel;
   }

   public final void releaseTrack() {
      // The field is cleared first so readers stop using the track. release() sits in its own try
      // block, so it still runs when pause, flush or stop throws.
      AudioTrack current = this.track;
      this.track = null;
      if (current != null) {
         try {
            current.pause();
            current.flush();
            current.stop();
         } catch (Exception e) {
         }

         try {
            current.release();
         } catch (Exception e) {
         }
      }

   }

   /**
    * Resets position and offset, releases the voice engine outside any lock, then releases the
    * effect track under voiceLock.
    */
   public final void stopAll() {
      VoiceEngine current = this.engine;
      this.engine = null;
      this.position = 0;
      this.offset = 0;
      if (current != null) {
         current.release();
      }

      Object voiceLock = this.voiceLock;
      synchronized(voiceLock) {
         this.releaseEffectTrack();
      }
   }

   public final void releaseEffectTrack() {
      AudioTrack current = this.effectTrack;
      this.effectTrack = null;
      if (current != null) {
         try {
            current.pause();
            current.flush();
            current.stop();
         } catch (Exception e) {
         }

         try {
            current.release();
         } catch (Exception e) {
         }
      }

   }
}
