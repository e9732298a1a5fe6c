/*
 * Shows one question with three radio choices and reports each choice to the GameFragment, which
 * stores it in the shared answer. The question index and QuestionModel come from the arguments,
 * and the next button stays disabled until a choice is made. The radio checked on entry comes
 * first from this fragment's own saved state and otherwise from the answer already recorded in the
 * parent, so going back to a question shows the earlier choice.
 */
package com.dalvirel.barum.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvirel.barum.R;
import com.dalvirel.barum.models.QuestionModel;

public class GameQuestionFragment extends Fragment {

	protected static final String ARG_QUESTION_ID = "questionId";

	protected static final String ARG_QUESTION = "question";
	
	protected static final String STATE_CHECKED_RADIO_ID = "checkedRadioId";
	
	public static Bundle createArgs(int questionId, QuestionModel question) {
		Bundle args = new Bundle();
		args.putInt(ARG_QUESTION_ID, questionId);
		args.putParcelable(ARG_QUESTION, question);
		return args;
	}

	protected GameFragment parentFragment;

	protected int questionId;

	protected QuestionModel questionData;

	protected TextView question;

	protected RadioGroup answers;

	protected Button nextStep;

	/**
	 * -1 means no radio to restore.
	 */
	protected int checkedRadioId = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_game_question, container, false);
		Bundle args = getArguments();
		questionId = args.getInt(ARG_QUESTION_ID);
		questionData = args.getParcelable(ARG_QUESTION);
		// The parent is found in the activity's fragment manager under R.id.fragment, not through
		// getParentFragment.
		parentFragment = (GameFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment);
		TextView title = (TextView) view.findViewById(R.id.title);
		// Titles exist for indices 0 to 2; any other index keeps the title text from the layout.
		switch(questionId) {
			case 0:
				title.setText(R.string.question0);
				break;
			case 1:
				title.setText(R.string.question1);
				break;
			case 2:
				title.setText(R.string.question2);
				break;
		}
		
		question = (TextView) view.findViewById(R.id.question);
		nextStep = (Button) view.findViewById(R.id.nextStep);
		nextStep.setEnabled(false);
		nextStep.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				parentFragment.nextStep();
			}
		});
		answers = (RadioGroup) view.findViewById(R.id.answers);
		answers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than answer0 or answer1 is recorded as choice 2.
				if(checkedId == R.id.answer0) {
					parentFragment.setAnswer(questionId, 0);
				}
				else if(checkedId == R.id.answer1) {
					parentFragment.setAnswer(questionId, 1);
				}
				else {
					parentFragment.setAnswer(questionId, 2);
				}
				
				// Checking a radio in setContent also fires this listener, so a restored choice
				// records the same answer again and enables the next button.
				nextStep.setEnabled(true);
			}
		});
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// getCheckedRadioButtonId gives -1 when nothing is checked, which setContent treats as
		// nothing saved, so it falls back to the parent's answer.
		outState.putInt(STATE_CHECKED_RADIO_ID, answers.getCheckedRadioButtonId());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			checkedRadioId = savedInstanceState.getInt(STATE_CHECKED_RADIO_ID);
		}
		setContent();
	}

	
	protected void setContent() {
		if(checkedRadioId == -1) {
			// Only stored values 0, 1 and 2 map to a radio; any other value leaves every radio
			// unchecked.
			int prevAnswer = parentFragment.getAnswer(questionId);
			if(prevAnswer == 0) {
				checkedRadioId = R.id.answer0;
			}
			else if(prevAnswer == 1) {
				checkedRadioId = R.id.answer1;
			}
			else if(prevAnswer == 2) {
				checkedRadioId = R.id.answer2;
			}
		}

		question.setText(questionData.getQuestion());
		((RadioButton) answers.findViewById(R.id.answer0)).setText(questionData.getAnswer0());
		((RadioButton) answers.findViewById(R.id.answer1)).setText(questionData.getAnswer1());
		((RadioButton) answers.findViewById(R.id.answer2)).setText(questionData.getAnswer2());
		
		if (checkedRadioId != -1) {
			((RadioButton) answers.findViewById(checkedRadioId)).setChecked(true);
		}
	}
}
