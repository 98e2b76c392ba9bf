// Stand-in for the broadcast SDK's encoded-frame consumer (the SDK can't be had): what the screen capture's
// encoder drain (app.camera.EncoderDrainTask) hands its frames to, a recording file or a stream's overlay track.
package sink

interface FrameConsumerList
