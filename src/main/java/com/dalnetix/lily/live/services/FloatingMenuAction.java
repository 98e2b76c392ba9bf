/*
 * Zero-argument actions for a floating circle menu, selected by variant. Variant 0 calls
 * animateVisibility(true). Variants 1 to 3 click the close button and then notify the menu
 * listener, while variant 4 calls animateVisibility(false) and then notifies the listener. The
 * default variant inflates the menu layout and returns a FloatingActionCircleMenuBinding instead
 * of Unit.
 */
package com.dalnetix.lily.live.services;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalnetix.lily.live.R;

import databinding.FloatingActionCircleMenuBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.coroutines.ViewFinder;

public final class FloatingMenuAction
  implements Function0
{
  public final int variant;
  public final FloatingMenuController menu;
  
  public FloatingMenuAction(FloatingMenuController menu, int variant)
  {
    this.variant = variant;
    this.menu = menu;
  }
  
  @Override
  public final Object invoke()
  {
    switch (variant)
    {
    case 0:
      this.menu.animateVisibility(true);
      return Unit.INSTANCE;
    case 1:
      {
        FloatingMenuController menu = this.menu;
        // callOnClick runs the close button's click listener synchronously, so that handling has
        // finished before the listener callback is called.
        menu.getBinding().btnClose.callOnClick();
        menu.menuListener.onButton2Click();
        return Unit.INSTANCE;
      }
    case 2:
      {
        FloatingMenuController menu = this.menu;
        menu.getBinding().btnClose.callOnClick();
        menu.menuListener.onButton3Click();
        return Unit.INSTANCE;
      }
    case 3:
      {
        FloatingMenuController menu = this.menu;
        menu.getBinding().btnClose.callOnClick();
        menu.menuListener.onButton4Click();
        return Unit.INSTANCE;
      }
    case 4:
      {
        FloatingMenuController menu = this.menu;
        // Unlike variants 1 to 3, this one hides the menu through animateVisibility(false) without
        // clicking the close button.
        menu.animateVisibility(false);
        menu.menuListener.onButton5Click();
        return Unit.INSTANCE;
      }
    default:
      {
        // Inflates the menu layout and binds its views
        View view = LayoutInflater.from(this.menu.context)
          .inflate(R.layout.floating_action_circle_menu, null, false);
        // missingId is advanced before each lookup, so when a view is absent it already names that
        // view. For example, if button3 is missing, the chain stops with missingId equal to
        // R.id.button3, and the exception carries that resource name. Lookups run in order and
        // stop at the first missing view.
        int missingId = R.id.btnClose;
        AppCompatImageView btnClose = (AppCompatImageView) ViewFinder.findChildViewById(R.id.btnClose, view);
        if (btnClose != null)
        {
          missingId = R.id.button2;
          AppCompatImageView button2 = (AppCompatImageView) ViewFinder.findChildViewById(R.id.button2, view);
          if (button2 != null)
          {
            missingId = R.id.button3;
            AppCompatImageView button3 = (AppCompatImageView) ViewFinder.findChildViewById(R.id.button3, view);
            if (button3 != null)
            {
              missingId = R.id.button4;
              AppCompatImageView button4 = (AppCompatImageView) ViewFinder.findChildViewById(R.id.button4, view);
              if (button4 != null)
              {
                missingId = R.id.button5;
                AppCompatImageView button5 = (AppCompatImageView) ViewFinder.findChildViewById(R.id.button5, view);
                if (button5 != null)
                {
                  // The inflated root must be a ConstraintLayout, or this cast throws
                  // ClassCastException. The same layout is passed as both the first and the last
                  // argument of the binding constructor.
                  ConstraintLayout layout = (ConstraintLayout) view;
                  return new FloatingActionCircleMenuBinding(layout, btnClose, button2, button3, button4, button5, layout);
                }
              }
            }
          }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
    }
  }
}
