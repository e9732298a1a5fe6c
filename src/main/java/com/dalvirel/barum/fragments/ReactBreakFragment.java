/*
 * Links the on-screen controls to a ReactBreakView. The speed bar, the surface segment, the tyre
 * toggles and the depth picker each push their value into that view, and the speed label reads
 * back the view's current speed. onCreateView inflates the layout and binds the fields, and
 * onViewCreated then sets defaults and listeners, so it relies on those fields already being
 * bound. Choosing a surface also cross-fades a background image, and onDestroyView releases the
 * bindings.
 */
package com.dalvirel.barum.fragments;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalvirel.barum.R;
import com.dalvirel.barum.common.BaseAnim;
import com.dalvirel.barum.views.ReactBreakView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.Locale;

public class ReactBreakFragment extends Fragment
        implements SeekBar.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener, NumberPicker.OnValueChangeListener {

    @BindView(R.id.speed) SeekBar speedBar;
    @BindView(R.id.weather_segment) SegmentedGroup weatherGroup;
    @BindView(R.id.react_break_view) ReactBreakView reactBreakView;
    @BindView(R.id.toggle_summer) View toggleSummer;
    @BindView(R.id.toggle_winter) View toggleWinter;
    @BindView(R.id.depth_picker) NumberPicker depthPicker;
    @BindView(R.id.speed_label) TextView speedLabel;
    @BindView(R.id.weather_image) ImageView weatherImage;
    @BindView(R.id.weather_fade) ImageView weatherFade;
    /**
     * The binding returned by ButterKnife.bind clears the fields above and the toggle click
     * listeners, so those fields are null between onDestroyView and the next onCreateView.
     */
    private Unbinder unbinder;

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_react_break, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        weatherGroup.setTintColor(ContextCompat.getColor(view.getContext(), R.color.text_title));
        // The segment is checked before its listener is attached two lines down, so the initial
        // normal surface fires no onCheckedChanged and fadeImage does not run at start.
        weatherGroup.check(R.id.normal);
        speedBar.setOnSeekBarChangeListener(this);
        weatherGroup.setOnCheckedChangeListener(this);
        depthPicker.setOnValueChangedListener(this);
        // These 81 labels make index i read i × 0.1 mm, so 0 shows 0.0 mm and 80 shows 8.0 mm,
        // matching the 0–80 range set below and the scaling in onValueChange.
        String[] depths = new String[81];
        for (int i = 0; i < depths.length; i++) { depths[i] = String.format(Locale.US, "%.1f mm", i * 0.1f); }
        depthPicker.setMinValue(0);
        depthPicker.setMaxValue(80);
        depthPicker.setWrapSelectorWheel(false);
        depthPicker.setDisplayedValues(depths);
        // Index 40 shows 4.0 mm.
        depthPicker.setValue(40);
        toggleTyreType(ReactBreakView.TyreType.summer);
        // This runs after setOnSeekBarChangeListener, so a changed progress reaches
        // onProgressChanged and fills speedLabel; a ratio of 0.5 becomes progress 50.
        speedBar.setProgress((int) (reactBreakView.getSpeedRatio() * 100));
    }

    /**
     * Applies the tyre type to the view, makes the selected toggle fully opaque and dims the other
     * to half opacity.
     */
    void toggleTyreType(ReactBreakView.TyreType type) {
        reactBreakView.setTyreType(type);
        boolean isSummer = type == ReactBreakView.TyreType.summer;
        BaseAnim.fadeTo(toggleSummer, isSummer ? 1f : 0.5f);
        BaseAnim.fadeTo(toggleWinter, !isSummer ? 1f : 0.5f);
    }

    // ---------------------------------------------------------------------------------------------
    // Interface

    @OnClick(R.id.toggle_summer) public void onSummerToggled() { toggleTyreType(ReactBreakView.TyreType.summer); }

    @OnClick(R.id.toggle_winter) public void onWinterToggled() { toggleTyreType(ReactBreakView.TyreType.winter); }

    /**
     * Ids other than the three segments are ignored, which leaves the surface and the image
     * unchanged.
     */
    @Override public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            case R.id.wet:
                reactBreakView.setSurfaceType(ReactBreakView.SurfaceType.wet);
                fadeImage(R.drawable.bg_wet);
                break;
            case R.id.ice:
                reactBreakView.setSurfaceType(ReactBreakView.SurfaceType.ice);
                fadeImage(R.drawable.bg_ice);
                break;
            case R.id.normal:
                reactBreakView.setSurfaceType(ReactBreakView.SurfaceType.normal);
                fadeImage(R.drawable.bg_normal);
                break;
        }
    }

    /**
     * Cross-fades the weather background. The old drawable moves to weatherFade at 0.15 alpha and
     * fades to 0, while the new one rises from 0 to 0.15, both over 250 ms, so neither layer goes
     * above that faint alpha.
     */
    void fadeImage(@DrawableRes int imageRes) {
        weatherFade.setImageDrawable(weatherImage.getDrawable());
        weatherImage.setImageResource(imageRes);
        weatherFade.setAlpha(0.15f);
        weatherImage.setAlpha(0f);
        weatherFade.animate().alpha(0f).setDuration(250);
        weatherImage.animate().alpha(0.15f).setDuration(250);
    }

    /**
     * Converts the picker index to millimetres, so 25 gives 2.5f.
     */
    @Override public void onValueChange(NumberPicker picker, int old, int newVal) { reactBreakView.setTyreDepth(newVal * 0.1f); }

    // SeekBar
    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Passes the raw progress to the view; the label then shows the view's current speed
        // rounded to a whole number.
        reactBreakView.setSpeedRatio(progress);
        speedLabel.setText(String.valueOf(Math.round(reactBreakView.getCurrentSpeed())));
    }
    @Override public void onStartTrackingTouch(SeekBar seekBar) { }
    @Override public void onStopTrackingTouch(SeekBar seekBar) { }

    /**
     * A second unbind would throw, so it must run once per binding: each view made in
     * onCreateView is released with it.
     */
    @Override public void onDestroyView() { unbinder.unbind(); super.onDestroyView(); }
}
