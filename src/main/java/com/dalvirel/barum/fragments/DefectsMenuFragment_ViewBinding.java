/*
 * Connects the five views of DefectsMenuFragment's layout to its click methods and undoes that on
 * unbind. The constructor looks up each required id and keeps the view in a field. It gives each
 * view a DebouncingOnClickListener, which drops rapid repeat taps and calls the matching method on
 * the target. unbind may run only once: it clears the target, removes every listener and drops the
 * view references.
 */
package com.dalvirel.barum.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvirel.barum.R;

public class DefectsMenuFragment_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null marks the bindings as cleared.
   */
  private DefectsMenuFragment target;

  private View contiSeal;

  private View contiSilent;

  private View contiMobilityKit;

  private View ssrRunflat;

  private View pressureMonitor;

  @UiThread
  public DefectsMenuFragment_ViewBinding(final DefectsMenuFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the method that needs this view, for the error raised when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.conti_seal, "method 'onContiSealPressed'");
    contiSeal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContiSealPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.conti_silent, "method 'onContiSilentPressed'");
    contiSilent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContiSilentPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.conti_mobility_kit, "method 'onMobilityKitPressed'");
    contiMobilityKit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMobilityKitPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.ssr_runflat, "method 'onRunflatPressed'");
    ssrRunflat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRunflatPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.pressure_monitor, "method 'onPressureMonitorPressed'");
    pressureMonitor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPressureMonitorPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call fails here instead of using fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops them from reaching the fragment after it has released its view.
    contiSeal.setOnClickListener(null);
    contiSeal = null;
    contiSilent.setOnClickListener(null);
    contiSilent = null;
    contiMobilityKit.setOnClickListener(null);
    contiMobilityKit = null;
    ssrRunflat.setOnClickListener(null);
    ssrRunflat = null;
    pressureMonitor.setOnClickListener(null);
    pressureMonitor = null;
  }
}
