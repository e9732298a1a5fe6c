/*
 * Shows the game's title, subtitle and three award lines from the GameModel passed in its
 * arguments; its start button moves the parent GameFragment from the info step to the first
 * question.
 */
package com.dalvirel.barum.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalvirel.barum.R;
import com.dalvirel.barum.models.GameModel;

public class GameInfoFragment extends Fragment {

	protected static final String ARG_DATA = "data";
	
	public static Bundle createArgs(GameModel data) {
		Bundle args = new Bundle();
		args.putParcelable(ARG_DATA, data);
		return args;
	}
	
	protected GameFragment parentFragment;
	
	protected GameModel data;
	
	protected TextView title;
	
	protected TextView subTitle;
	
	protected TextView firstAward;
	
	protected TextView secondAward;
	
	protected TextView thirdAward;
	
	protected Button startGame;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_game_info, container, false);
		// The cast needs this fragment to be a child of GameFragment, which owns the step counter
		// that nextStep advances.
		parentFragment = (GameFragment) getParentFragment();
		title = (TextView) view.findViewById(R.id.title);
		subTitle = (TextView) view.findViewById(R.id.subTitle);
		firstAward = (TextView) view.findViewById(R.id.firstAward);
		secondAward = (TextView) view.findViewById(R.id.secondAward);
		thirdAward = (TextView) view.findViewById(R.id.thirdAward);
		startGame = (Button) view.findViewById(R.id.startGame);
		startGame.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				parentFragment.nextStep();
			}
		});
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Read here, after onCreateView, so the text views already exist when setContent fills
		// them.
		data = getArguments().getParcelable(ARG_DATA);
		setContent();
	}
	
	protected void setContent() {
		title.setText(data.getTitle());
		subTitle.setText(data.getSubTitle());
		// Each award gets its rank in front, for example "1. " followed by the first award's text.
		firstAward.setText("1. " + data.getFirstAward());
		secondAward.setText("2. " + data.getSecondAward());
		thirdAward.setText("3. " + data.getThirdAward());
	}
}
