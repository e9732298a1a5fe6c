/*
 * Computes and draws the stopping distance for a speed chosen on a seek bar and a road condition
 * chosen in a spinner. The seek bar stores speed minus MIN_SPEED as its progress. Changing the
 * weather rescales the distance view to the stopping distance at MAX_SPEED and then replays the
 * speed handler. That handler adds reaction and braking distance, writes the total into the label
 * and passes both parts to the view.
 */
package com.dalvirel.barum.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvirel.barum.R;
import com.dalvirel.barum.views.BreakingDistanceView;

public class BreakingDistanceFragment extends Fragment {
	private static final int MIN_SPEED = 45;
    private static final int MAX_SPEED = 80;

	private Spinner mWeather;
	private TextView mSpeedLab;
	private SeekBar mSpeed;

    private TextView mStopDistance;
	private BreakingDistanceView mDistanceView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View v = inflater.inflate(R.layout.fragment_breaking_distance, container, false);

        mStopDistance = (TextView) v.findViewById(R.id.stop_distance);
        mDistanceView = (BreakingDistanceView) v.findViewById(R.id.distance_view);
        
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
        		R.array.weather_conditions, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mWeather = (Spinner) v.findViewById(R.id.weather);
        mWeather.setAdapter(adapter);
        mWeather.setOnItemSelectedListener(onWeatherChanged);

        // lab
        mSpeedLab = (TextView) v.findViewById(R.id.speed_lab);

        // speed control
        mSpeed = (SeekBar) v.findViewById(R.id.speed);
        mSpeed.setOnSeekBarChangeListener(onSpeedChanged);
        // Progress runs from 0 to 35, which maps to 45 to 80 km/h.
        mSpeed.setMax(MAX_SPEED - MIN_SPEED);

        // force reset
        onWeatherChanged.onItemSelected(mWeather, mWeather, 0, 0);
        // Starts at 50 km/h (45 + 5); the change from 0 fires onProgressChanged again.
        mSpeed.setProgress(5);

        return v;
    }

    private SeekBar.OnSeekBarChangeListener onSpeedChanged = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			int speed = MIN_SPEED + progress;
			
			mSpeedLab.setText(getString(R.string.speed, speed));

			int rDist = getReactDist(speed);
			// Uses the current spinner position so the braking formula matches the selected
			// weather.
			int bDist = getBreakingDist(speed, mWeather.getSelectedItemPosition());
			mStopDistance.setText(getString(R.string.stop_distance_lab, rDist + bDist));
			mDistanceView.setDistance(rDist, bDist);

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	};

	private AdapterView.OnItemSelectedListener onWeatherChanged = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The scale maximum is the full stopping distance at MAX_SPEED for the newly chosen
			// weather, so every shorter distance fits the view.
			mDistanceView.setMaxDistance(getReactDist(MAX_SPEED) + getBreakingDist(MAX_SPEED, position));
			// Redraws the current speed, because its braking distance depends on the weather just
			// selected.
			onSpeedChanged.onProgressChanged(mSpeed, mSpeed.getProgress(), false); 
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}

	};

	/** Reaction distance [m] for speed v[km/h]. */
	public int getReactDist(int v) {
		// Example: v = 60 gives 29 - 6 - 6 = 17 m; the float result is truncated to int.
		return (int) (v * 29f / 60f - v * v / 600f - 6);
	}

	/** Breaking distance [m] for speed v[km/h] based on the selected weather. */
	public int getBreakingDist(int v, int weather) {
		// Spinner positions 0, 1 and 2 each pick a formula; any other position throws a
		// RuntimeException. Example at 60 km/h: case 0 gives 3 + 18 = 21 m, case 1 gives 21 + 18 -
		// 11 = 28 m, case 2 gives 20 + 84 - 11 = 93 m.
		switch (weather) {
		case 0:
			return (int) (v / 20f + v * v / 200f);
		case 1:
			return (int) (7f * v / 20f + v * v / 200f - 11f);
		case 2:
			return (int) (v / 3f + 7f * v * v / 300f - 11f);
		default:
			throw new RuntimeException("Invalid weather id");
		}
	}
}
