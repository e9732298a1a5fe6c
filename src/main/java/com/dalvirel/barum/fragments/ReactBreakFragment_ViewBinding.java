/*
 * Connects a ReactBreakFragment to its inflated layout. The constructor finds each required view,
 * assigns it to the matching fragment field and gives the two tyre toggles click listeners that
 * call onSummerToggled and onWinterToggled. It also keeps those two toggles in its own fields, so
 * unbind can detach their listeners after the fragment's references are cleared. unbind clears
 * everything and may run only once per instance.
 */
package com.dalvirel.barum.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvirel.barum.R;
import com.dalvirel.barum.views.ReactBreakView;

import info.hoang8f.android.segmented.SegmentedGroup;

public class ReactBreakFragment_ViewBinding implements Unbinder {
  private ReactBreakFragment target;

  /**
   * Holds the summer toggle so unbind can remove its listener.
   */
  private View view2131296627;

  /**
   * Holds the winter toggle for the same reason.
   */
  private View view2131296628;

  @UiThread
  public ReactBreakFragment_ViewBinding(final ReactBreakFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has the wrong type; the
    // string names the field in that error.
    target.speedBar = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speedBar'", SeekBar.class);
    target.weatherGroup = Utils.findRequiredViewAsType(source, R.id.weather_segment, "field 'weatherGroup'", SegmentedGroup.class);
    target.reactBreakView = Utils.findRequiredViewAsType(source, R.id.react_break_view, "field 'reactBreakView'", ReactBreakView.class);
    view = Utils.findRequiredView(source, R.id.toggle_summer, "field 'toggleSummer' and method 'onSummerToggled'");
    target.toggleSummer = view;
    view2131296627 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a single tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSummerToggled();
      }
    });
    view = Utils.findRequiredView(source, R.id.toggle_winter, "field 'toggleWinter' and method 'onWinterToggled'");
    target.toggleWinter = view;
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWinterToggled();
      }
    });
    target.depthPicker = Utils.findRequiredViewAsType(source, R.id.depth_picker, "field 'depthPicker'", NumberPicker.class);
    target.speedLabel = Utils.findRequiredViewAsType(source, R.id.speed_label, "field 'speedLabel'", TextView.class);
    target.weatherImage = Utils.findRequiredViewAsType(source, R.id.weather_image, "field 'weatherImage'", ImageView.class);
    target.weatherFade = Utils.findRequiredViewAsType(source, R.id.weather_fade, "field 'weatherFade'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReactBreakFragment target = this.target;
    // target doubles as the bound flag. It is nulled before anything else is cleared, so a second
    // call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speedBar = null;
    target.weatherGroup = null;
    target.reactBreakView = null;
    target.toggleSummer = null;
    target.toggleWinter = null;
    target.depthPicker = null;
    target.speedLabel = null;
    target.weatherImage = null;
    target.weatherFade = null;

    // Listeners are removed through the stored views because the fragment's fields were already
    // nulled above.
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
  }
}
