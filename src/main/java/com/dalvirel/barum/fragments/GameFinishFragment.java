/*
 * Collects the player's name, e-mail and consent switches after the last question, then submits
 * them together with the chosen answers. The GameModel and AnswerModel arrive in the bundle built
 * by createArgs and are read in onActivityCreated, after onCreateView has bound the views. Each
 * text change and each privacy-switch change re-runs isFormValid to gate the send button. Pressing
 * it copies the form into the answer, hides the keyboard and calls sendAnswers. That fires a
 * consent post whose outcome is only logged, plus an AnswerSender task whose success shows a toast
 * and asks the parent GameFragment to end the game.
 */
package com.dalvirel.barum.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvirel.api.AbstractLoader;
import com.dalvirel.api.dm.DMException;
import com.dalvirel.api.dm.HttpMiner;
import com.dalvirel.api.gson.GsonData;
import com.dalvirel.api.helpers.InputUtils;
import com.dalvirel.barum.R;
import com.dalvirel.barum.UrlFactory;
import com.dalvirel.barum.api.Gdpr;
import com.dalvirel.barum.common.OnTouchActionListener;
import com.dalvirel.barum.models.AnswerModel;
import com.dalvirel.barum.models.GameModel;
import com.dalvirel.barum.models.gdpr.GdprCredentials;
import com.dalvirel.barum.models.gdpr.GdprResponse;

import java.io.InputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameFinishFragment extends Fragment {

	protected static final String ARG_DATA = "data";
	
	protected static final String ARG_ANSWER = "answer";
	
	/**
	 * Both models go in as parcelables under ARG_DATA and ARG_ANSWER, the same keys
	 * onActivityCreated reads back.
	 */
	public static Bundle createArgs(GameModel data, AnswerModel answer) {
		Bundle args = new Bundle();
		args.putParcelable(ARG_DATA, data);
		args.putParcelable(ARG_ANSWER, answer);
		return args;
	}
	
	/**
	 * Held so onDestroyView can cancel a submission still running when the view goes away; it
	 * stays null until the first send.
	 */
	protected AnswerSender answerSender;
	
	protected GameFragment parentFragment;
	
	protected GameModel data;
	
	protected AnswerModel answer;
	
	protected EditText firstName;
	
	protected EditText secondName;
	
	protected EditText email;

	protected TextView termsAndCond;

	protected SwitchCompat grantCheck;
	protected SwitchCompat privacyCheck;
	
	protected ProgressBar loading;
	
	protected Button send;
	
	/**
	 * One watcher is shared by all three text fields and only re-evaluates the form, so the button
	 * state follows every keystroke.
	 */
	protected TextWatcher inputTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			send.setEnabled(isFormValid());
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_game_finish, container, false);
		// The cast needs this fragment to be hosted as a child of GameFragment, which its
		// setFragment does; onSuccess later calls gameDone on it.
		parentFragment = (GameFragment) getParentFragment();
		firstName = (EditText) view.findViewById(R.id.firstName);
		firstName.addTextChangedListener(inputTextWatcher);
		secondName = (EditText) view.findViewById(R.id.secondName);
		secondName.addTextChangedListener(inputTextWatcher);
		email = (EditText) view.findViewById(R.id.email);
		email.addTextChangedListener(inputTextWatcher);
		termsAndCond = (TextView) view.findViewById(R.id.termsAndCond);
		privacyCheck = (SwitchCompat) view.findViewById(R.id.privacy_check);
		grantCheck = (SwitchCompat) view.findViewById(R.id.privacy_check_grant);
		loading = (ProgressBar) view.findViewById(R.id.loading);

		send = (Button) view.findViewById(R.id.send);
		// Starts disabled because an empty form fails isFormValid; the watchers and the privacy
		// switch enable it later.
		send.setEnabled(false);
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The form values are written into answer before sendAnswers starts the task,
				// because the task serializes that same object.
				saveContact(firstName.getText().toString(), secondName.getText().toString(), email.getText().toString());

				final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						firstName.getWindowToken(),
						0);

				sendAnswers();
			}
		});
		// Only the privacy switch triggers revalidation; grantCheck is not part of isFormValid and
		// is read only when the consent credentials are built.
		privacyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
				send.setEnabled(isFormValid());
			}
		});

		view.findViewById(R.id.privacy_policy_link)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_privacy_policy_game)));
						startActivity(open);
					}
				});
		view.findViewById(R.id.privacy_policy_nwl)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_privacy_policy_game_nwl)));
						startActivity(open);
					}
				});
		OnTouchActionListener.fadeAction(view.findViewById(R.id.privacy_policy_link));
		OnTouchActionListener.fadeAction(view.findViewById(R.id.privacy_policy_nwl));
		// Sets the starting state: send button visible, progress bar gone.
		hideLoading();
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Needs the bundle from createArgs; without arguments getArguments returns null and this
		// line throws.
		data = getArguments().getParcelable(ARG_DATA);
		answer = getArguments().getParcelable(ARG_ANSWER);
		setContent();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelling here keeps the task from reporting back to a fragment whose views are already
		// gone.
		if (answerSender != null) {
			answerSender.cancel(true);
		}
	}

	
	public void saveContact(String firstName, String secondName, String email) {
		answer.setFirstName(firstName);
		answer.setSecondName(secondName);
		answer.setEmail(email);
		// For example, SDK level 28 gives the platform string "Android: v: 28".
		answer.setPlatform("Android: v: " + Build.VERSION.SDK_INT);
	}
	
	protected void sendAnswers() {
		// The consent request reports on its own callback and nothing waits for it; the answer
		// upload below starts at once, whatever that outcome is.
		final GdprCredentials credentials = GdprCredentials.init(getContext(), firstName.getText().toString(), secondName.getText().toString(), email.getText().toString(), grantCheck.isChecked());
		Gdpr.post(credentials, new Callback<GdprResponse>() {
			@Override
			public void onResponse(final Call<GdprResponse> call, final Response<GdprResponse> response) {
				Log.d("GDPR", String.valueOf(response.code()));
			}

			@Override
			public void onFailure(final Call<GdprResponse> call, final Throwable t) {
				t.printStackTrace();
			}
		});
		// Each press creates a new task and replaces the stored reference, so onDestroyView
		// cancels only the latest one.
		answerSender = new AnswerSender();
		answerSender.start(answer);
	}
	
	protected void setContent() {
		termsAndCond.setText(data.getTermsAndCond());
	}
	
	private void showLoading() {
		loading.setVisibility(View.VISIBLE);
		send.setVisibility(View.INVISIBLE);
	}
	
	private void hideLoading() {
		loading.setVisibility(View.GONE);
		send.setVisibility(View.VISIBLE);
	}

	public boolean isFormValid() {
		return firstName.getText().length() > 0
				&& secondName.getText().length() > 0
				&& InputUtils.isEmail(email.getText().toString())
				&& privacyCheck.isChecked();
	}
	
	/*
	 * ASYNC TASK
	 */

	protected class AnswerSender extends AbstractLoader<AnswerModel, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Hides the send button while the request is running, so it cannot be pressed again.
			showLoading();
		}
		
		@Override
		protected Void run(AnswerModel... args) throws Exception {
			// Posts the answer as JSON to the saveAnswer endpoint; createData ignores the response
			// body, so only success versus exception matters.
			new HttpMiner<Void>(UrlFactory.createApiUrl("/saveAnswer"), HttpMiner.Method.Post, GsonData.toString(args[0]), "application/json; charset=utf-8") {
				
				@Override
				public Void createData(InputStream stream) throws DMException {
					return null;
				}
			}.getData();
			return null;
		}

		@Override
		public void onException(Throwable ex) {
			Toast.makeText(getActivity(), R.string.sending_answers_error, Toast.LENGTH_LONG).show();
			// Brings the send button back so the user can try again.
			hideLoading();
		}

		@Override
		public void onSuccess(Void result) {
			Toast.makeText(getActivity(), R.string.sending_answers_ok, Toast.LENGTH_LONG).show();
			// gameDone finishes the hosting activity, which ends the game.
			parentFragment.gameDone();
			hideLoading();
		}
	}
}
