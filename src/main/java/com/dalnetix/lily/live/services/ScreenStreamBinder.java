/*
 * Binder subclass that only carries a ScreenStreamService reference, so whoever receives this
 * binder can reach that service.
 */
package com.dalnetix.lily.live.services;

import android.os.Binder;

public final class ScreenStreamBinder
  extends Binder
{
  public final ScreenStreamService service;
  
  public ScreenStreamBinder(ScreenStreamService service)
  {
    super();
    this.service = service;
  }
}
