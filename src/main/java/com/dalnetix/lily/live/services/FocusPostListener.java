/*
 * Focus listener that, on every focus change, gained or lost, posts a ChatPostRunnable built from
 * 17, the item list and the service. The runnable goes onto the input view's message queue, so it
 * runs after the focus callback returns.
 */
package com.dalnetix.lily.live.services;

import android.view.View;

import java.util.List;

import app.binding.ClickTarget;
import ads.animation.ChatPostRunnable;

public final class FocusPostListener
  implements View.OnFocusChangeListener
{
  public final ClickTarget binding;
  public final List items;
  public final LiveStreamService service;
  
  public FocusPostListener(ClickTarget binding, List items, LiveStreamService service)
  {
    this.binding = binding;
    this.items = items;
    this.service = service;
  }
  
  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    binding.inputView.post(new ChatPostRunnable(17, items, service));
  }
}
