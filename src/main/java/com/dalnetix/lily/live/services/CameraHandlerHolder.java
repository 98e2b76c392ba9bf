/*
 * Holds a Handler paired with a CameraView, plus a mutable active flag that starts false.
 */
package com.dalnetix.lily.live.services;

import android.os.Handler;

import com.otaliastudios.cameraview.CameraView;

public final class CameraHandlerHolder
{
  public boolean active;
  public final Handler handler;
  public final CameraView cameraView;
  
  public CameraHandlerHolder(Handler handler, CameraView cameraView)
  {
    this.handler = handler;
    this.cameraView = cameraView;
  }
}
