/*
 * Connects the four EU menu views to EUMenuFragment's click methods. Each required view is found,
 * stored, and given a debouncing listener that calls the target. unbind clears everything, and it
 * may run only once.
 */
package com.dalvirel.barum.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvirel.barum.R;

public class EUMenuFragment_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null marks the bindings as cleared.
   */
  private EUMenuFragment target;

  private View info;

  private View statement;

  private View criteria;

  private View generator;

  @UiThread
  public EUMenuFragment_ViewBinding(final EUMenuFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.info, "method 'onInfoPressed'");
    info = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.statement, "method 'onStatementPressed'");
    statement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatementPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.criteria, "method 'onCriteriaPressed'");
    criteria = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCriteriaPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.generator, "method 'onGeneratorPressed'");
    generator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGeneratorPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call fails here instead of using fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener stops taps from reaching the fragment after its view is gone.
    info.setOnClickListener(null);
    info = null;
    statement.setOnClickListener(null);
    statement = null;
    criteria.setOnClickListener(null);
    criteria = null;
    generator.setOnClickListener(null);
    generator = null;
  }
}
