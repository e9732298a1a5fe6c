/*
 * Connects MobilityMenuFragment's three menu views to its click handlers and disconnects them
 * again. The constructor looks up each view, stores it, and sets a debouncing listener that calls
 * the matching method. unbind clears the target and every listener, and may run only once.
 */
package com.dalvirel.barum.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvirel.barum.R;

public class MobilityMenuFragment_ViewBinding implements Unbinder {
  private MobilityMenuFragment target;

  private View breaksView;
  private View tyresView;
  private View defectsView;

  @UiThread
  public MobilityMenuFragment_ViewBinding(final MobilityMenuFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string is only used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.breaks, "method 'onBreaksPressed'");
    breaksView = view;
    // The debouncing listener drops rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBreaksPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.tyres, "method 'onTyresPressed'");
    tyresView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTyresPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.defects, "method 'onDefectsPressed'");
    defectsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDefectsPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MobilityMenuFragment target = this.target;
    // The target doubles as the "still bound" flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    breaksView.setOnClickListener(null);
    breaksView = null;
    tyresView.setOnClickListener(null);
    tyresView = null;
    defectsView.setOnClickListener(null);
    defectsView = null;
  }
}
