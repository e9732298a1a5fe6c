/*
 * Runs the game as a sequence of child fragments (info screen, three questions, then the finish
 * form), tracked by the integer currentStep. A loader downloads the GameModel, and when it arrives
 * showInfo places the info screen only if no step is active yet. Children move through the steps
 * with nextStep and previousStep and record choices with setAnswer, all in one shared AnswerModel.
 * That answer, the step and the game are saved in the instance state.
 */
package com.dalvirel.barum.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvirel.api.views.LoadingView;
import com.dalvirel.barum.R;
import com.dalvirel.barum.contentprovider.GameHttpCp;
import com.dalvirel.barum.models.AnswerModel;
import com.dalvirel.barum.models.GameModel;

public class GameFragment extends Fragment implements LoaderManager.LoaderCallbacks<GameModel> {

	protected static final String TAG = "GameFragment";

	protected static final int STEP_INFO = 0;

	protected static final int STEP_Q0 = 1;

	protected static final int STEP_Q1 = 2;

	protected static final int STEP_Q2 = 3;

	protected static final int STEP_FINISH = 4;

	protected static final String STATE_ANSWER = "answer";
	
	protected static final String STATE_CURRENT_STEP = "currentStep";

	protected static final String STATE_DATA = "data";
	
	protected Fragment currentFragment = null;
	
	/**
	 * -1 means no child is shown yet; the values 0 to 4 match the STEP_ constants.
	 */
	protected int currentStep = -1;
	
	protected GameHttpCp httpCP;

	protected GameModel data;

	protected AnswerModel answer;

	protected LoadingView loading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_game, container, false);
		loading = (LoadingView) view.findViewById(R.id.loading);
		loading.showProgress(R.string.downloading_game);
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(STATE_ANSWER, answer);
		outState.putInt(STATE_CURRENT_STEP, currentStep);
		// Kept so that a restored step can go back before the loader delivers the game again.
		outState.putParcelable(STATE_DATA, data);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(savedInstanceState != null) {
			answer = savedInstanceState.getParcelable(STATE_ANSWER);
			currentStep = savedInstanceState.getInt(STATE_CURRENT_STEP);
			data = savedInstanceState.getParcelable(STATE_DATA);
		}
		else {
			// With no saved state the game starts before the first step, so the next loader result
			// shows the info screen.
			currentStep = -1;
		}

		// Covers both a fresh start and a saved state that held no answer.
		if(answer == null) {
			answer = new AnswerModel();
		}
		
		// The same loader id is used each time, so after recreation initLoader can reconnect to
		// the existing loader; onCreateLoader also assigns httpCP when it builds a new one.
		httpCP = (GameHttpCp) getLoaderManager().initLoader(0, null, this);
	}

	public void showInfo() {
		// After a restore currentStep is already set, so a reloaded game does not send the player
		// back to the info screen.
		if(currentStep == -1) {
			setFragment(STEP_INFO);
		}
	}

	/**
	 * Question indices 0 to 2 map to answer0 to answer2; any other index throws.
	 */
	public void setAnswer(int question, int answer) {
		switch(question) {
			case 0:
				this.answer.setAnswer0(answer);
				break;
			case 1:
				this.answer.setAnswer1(answer);
				break;
			case 2:
				this.answer.setAnswer2(answer);
				break;
			default:
				throw new RuntimeException("Invalid question");
		}
	}

	public int getAnswer(int question) {
		switch(question) {
			case 0:
				return answer.getAnswer0();
			case 1:
				return answer.getAnswer1();
			case 2:
				return answer.getAnswer2();
			default:
				throw new RuntimeException("Invalid question");
		}
	}
	
	public void previousStep() {
		currentStep--;
		setFragment();
	}
	
	public void nextStep() {
		currentStep++;
		setFragment();
	}
	
	public boolean hasPreviousStep() {
		// True from STEP_Q0 onward, since the info step has nothing before it.
		return currentStep > 0;
	}
	
	public boolean hasNextStep() {
		return currentStep < STEP_FINISH;
	}
	
	private void setFragment(int step) {
		currentStep = step;
		setFragment();
	}
	
	private void setFragment() {
		switch(currentStep) {
			case STEP_INFO:
				currentFragment = new GameInfoFragment();
				currentFragment.setArguments(GameInfoFragment.createArgs(data));
				break;
			case STEP_Q0:
			case STEP_Q1:
			case STEP_Q2:
				currentFragment = new GameQuestionFragment();
				// The question index is the step minus one: STEP_Q0 (1) shows question 0 and
				// STEP_Q2 (3) shows question 2. A new child is built on each call, so a question
				// screen restores its choice through getAnswer.
				currentFragment.setArguments(GameQuestionFragment.createArgs(currentStep-1, data.getQuestion(currentStep-1)));
				
				break;
			case STEP_FINISH:
				currentFragment = new GameFinishFragment();
				currentFragment.setArguments(GameFinishFragment.createArgs(data, answer));
				break;
		}
		
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.replace(R.id.gameFragment, currentFragment);
		// commitAllowingStateLoss lets a step change that is committed after state was saved, such
		// as one from a loader callback, go through instead of throwing.
		transaction.commitAllowingStateLoss();
	}
	
	public boolean onBackPressed() {
		// Returns true when stepping back used up the back press; at the info step it returns
		// false so the caller handles back.
		if(currentStep > STEP_INFO) {
			previousStep();
			return true;
		}
		return false;
	}
	
	public void gameDone() {
		getActivity().finish();
	}

	/*
	 * LOADER CALLBACK
	 */

	@Override
	public Loader<GameModel> onCreateLoader(int id, Bundle args) {
		httpCP = new GameHttpCp(getActivity());
		return httpCP;
	}

	@Override
	public void onLoadFinished(Loader<GameModel> loader, GameModel data) {
		// Success is decided by the loader's own error flag, not by whether data is null.
		if (!httpCP.hasError()) {
			this.data = data;
			showInfo();
			loading.hide();
		} else {
			loading.showError(R.string.request_error);
		}
		
	}

	@Override
	public void onLoaderReset(Loader<GameModel> loader) {}
	
}
