/*
 * Runs one of two loopers for an AudioPipelineLegacy on the calling thread. Kind 0 publishes a
 * MediaMessageHandler built with 10 as the pipeline's handler, under handlerLock. Any other kind
 * publishes one built with 9 as renderHandler, under renderLock. Each branch sets its ready flag
 * and notifies its lock, clears both once the looper quits, then reports exit through the matching
 * notifier.
 */
package app.camera;

import android.os.Looper;

import java.lang.ref.WeakReference;

import app.media.handlers.MediaMessageHandler;

public final class LooperTask implements Runnable {
   public final int kind;
   public final AudioPipelineLegacy owner;

   public LooperTask(AudioPipelineLegacy owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   // runs a looper on the current thread and publishes its handler to the owner until the looper quits
   @Override
   public final void run() {
       switch (this.kind) {
           case 0:
               // prepare() must run before loop(); loop() blocks until this thread's looper is
               // quit.
               Looper.prepare();
               synchronized (this.owner.handlerLock) {
                   AudioPipelineLegacy pipeline = this.owner;
                   MediaMessageHandler handler = new MediaMessageHandler(10);
                   // A weak reference keeps the handler from holding the pipeline alive.
                   handler.ownerRef = new WeakReference<>(pipeline);
                   pipeline.handler = handler;
                   this.owner.handlerReady = true;
                   this.owner.handlerLock.notify();
               }

               Looper.loop();
               // Clearing the handler and flag under the same lock, then notifying, lets a thread
               // waiting on that lock see that the loop has ended.
               synchronized (this.owner.handlerLock) {
                   AudioPipelineLegacy pipeline = this.owner;
                   pipeline.handlerReady = false;
                   pipeline.handler = null;
                   this.owner.handlerLock.notify();
               }

               // Exit is reported only after the handler has been cleared.
               this.owner.mainNotifier.notifyExit(0);
               break;
           default:
               Looper.prepare();
               synchronized (this.owner.renderLock) {
                   AudioPipelineLegacy pipeline = this.owner;
                   MediaMessageHandler handler = new MediaMessageHandler(9);
                   handler.ownerRef = new WeakReference<>(pipeline);
                   pipeline.renderHandler = handler;
                   this.owner.renderReady = true;
                   this.owner.renderLock.notify();
               }
               Looper.loop();
               synchronized (this.owner.renderLock) {
                   AudioPipelineLegacy pipeline = this.owner;
                   pipeline.renderReady = false;
                   pipeline.renderHandler = null;
                   this.owner.renderLock.notify();
               }
               this.owner.renderNotifier.notifyExit(0);
       }
   }
}
