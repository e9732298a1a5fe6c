/*
 * Runs a tyre registration form and sends it to the server. Tyre types come from the server for
 * the chosen season, and picking a type loads its sizes. Picking a country loads its sellers and
 * services together, and the host activity hands back document photos through pictureTaken. The
 * selection callbacks keep the chosen ids in fields. On submit, the annotated fields are
 * validated, onValidationSucceeded runs further checks, and sendRegistration posts a multipart
 * request plus a separate GDPR consent post.
 */
package com.dalvirel.barum.fragments;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.Unbinder;

import com.dalvirel.barum.R;
import com.dalvirel.barum.activities.RegisterTyresActivity;
import com.dalvirel.barum.adapters.ServicesAdapter;
import com.dalvirel.barum.adapters.TireSizeAdapter;
import com.dalvirel.barum.adapters.TireTypeAdapter;
import com.dalvirel.barum.api.ContigarantService;
import com.dalvirel.barum.api.Gdpr;
import com.dalvirel.barum.common.OnTouchActionListener;
import com.dalvirel.barum.models.contigarant.ContiService;
import com.dalvirel.barum.models.contigarant.Status;
import com.dalvirel.barum.models.contigarant.TireSize;
import com.dalvirel.barum.models.contigarant.TireType;
import com.dalvirel.barum.models.gdpr.GdprCredentials;
import com.dalvirel.barum.models.gdpr.GdprResponse;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Select;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Implements the Saripaar listener so that validator.validate() ends in onValidationSucceeded or
 * onValidationFailed.
 */
public class RegisterTyresFragment extends Fragment implements Validator.ValidationListener {
	/**
	 * Request codes given to the host activity when a photo is requested and passed back to
	 * pictureTaken to pick the document slot. The two values must stay different.
	 */
	public static final int REQUEST_IMAGE_CAPTURE_SERVICE = 1;
	public static final int REQUEST_IMAGE_CAPTURE_SELLER = 2;

	private Unbinder unbinder;
	private Validator validator;
	// the running sellers and services load, ended with the view
	private Subscription mCountrySubscription;

	/**
	 * Hidden by showLoading and shown again by hideLoading, so the form and the loading view never
	 * show at once.
	 */
	@BindView(R.id.content)
	protected View mContent;

	/**
	 * Must be switched on or onValidationSucceeded stops with an error toast.
	 */
	@BindView(R.id.privacy_check)
	protected SwitchCompat privacyCheck;
	/**
	 * Its state is sent as the consent flag in the GDPR post, whatever the registration result.
	 */
	@BindView(R.id.privacy_check_grant)
	protected SwitchCompat privacyCheckGrant;

	@BindView(R.id.personName)
	@NotEmpty(messageResId = R.string.val_mandatory)
	protected EditText mName;
	@BindView(R.id.personEmail)
	@NotEmpty(messageResId = R.string.val_mandatory)
	@Email(messageResId = R.string.val_email)
	protected EditText mEmail;
	@BindView(R.id.personStreet)
	@NotEmpty(messageResId = R.string.val_mandatory)
	protected EditText mStreet;
	/**
	 * Besides being non-empty, the phone text must be 9 to 14 characters long.
	 */
	@BindView(R.id.personPhone)
	@NotEmpty(messageResId = R.string.val_mandatory)
	@Length(min = 9, max = 14)
	protected EditText mPhone;
	@BindView(R.id.personCity)
	@NotEmpty(messageResId = R.string.val_mandatory)
	protected EditText mCity;
	@BindView(R.id.personZip)
	@NotEmpty(messageResId = R.string.val_mandatory)
	protected EditText mZip;

	@BindView(R.id.tireSize)
	@Select(messageResId = R.string.val_select)
	protected Spinner mTireSize;
	/**
	 * Created in onCreateView after loadTires is enqueued. The Retrofit callback that fills it is
	 * delivered later on the main thread, so by then the field is set.
	 */
	protected TireSizeAdapter mTireSizeAdapter;
	/**
	 * Set by loadSized before the sizes request, so it keeps the chosen type even if that request
	 * fails. Stays 0 until a type with an id other than -1 is selected.
	 */
	private int mTireTypeId;
	/**
	 * Taken from the selected size item. Stays 0 until a size is selected.
	 */
	private int mTireSizeId;

	@BindView(R.id.tireName)
	@Select(messageResId = R.string.val_select)
	protected Spinner mTireName;
	protected TireTypeAdapter mTireTypeAdapter;

	@BindView(R.id.SeasonGroup)
	protected RadioGroup mSeasonGroup;

	@BindView(R.id.location)
	protected Spinner mLocation;
	/**
	 * Null until a location is selected, after which it holds the code from R.array.location_codes
	 * at that position.
	 */
	private String mCountryId;

	@BindView(R.id.sellers)
	@Select(messageResId = R.string.val_select)
	protected Spinner mSellers;
	@BindView(R.id.loadDocSeller)
	protected View mSendSellerDoc;
	@BindView(R.id.sellerl)
	protected View mSellerLabel;
	@BindView(R.id.sellerDocTxt)
	protected TextView mSellerDocTxt;
	@BindView(R.id.sellerDocImg)
	protected ImageView mSellerDocIcon;
	/**
	 * Id of the selected seller item. onValidationSucceeded treats -1 as no seller chosen, unless
	 * mIsSame is checked.
	 */
	private int mSellerId;
	/**
	 * Set only by pictureTaken. It may stay null when mIsSame is checked, and then no seller_doc
	 * part is sent.
	 */
	protected File mSellerDoc;

	@BindView(R.id.services)
	@Select(messageResId = R.string.val_select)
	protected Spinner mServices;
	@BindView(R.id.loadDocService)
	protected View mSendServiceDoc;
	@BindView(R.id.serviceDocTxt)
	protected TextView mServiceDocTxt;
	@BindView(R.id.serviceDocImg)
	protected ImageView mServiceDocIcon;
	private int mSeviceId;
	/**
	 * Required for every submit: onValidationSucceeded refuses to send while this is null.
	 */
	protected File mServiceDoc;

	@BindView(R.id.loading)
	protected View mLoading;

	/**
	 * The first DOT code is required and must be exactly 4 characters. The other three may be
	 * empty or up to 4 characters.
	 */
	@NotEmpty(messageResId = R.string.val_mandatory)
	@Length(min = 4, max = 4, messageResId = R.string.val_min_four)
	@BindView(R.id.dot1)
	protected EditText mDot1;
	@Length(min=0, max = 4, messageResId = R.string.val_min_four)
	@BindView(R.id.dot2)
	protected EditText mDot2;
	@Length(min=0, max = 4, messageResId = R.string.val_min_four)
	@BindView(R.id.dot3)
	protected EditText mDot3;
	@Length(min=0, max = 4, messageResId = R.string.val_min_four)
	@BindView(R.id.dot4)
	protected EditText mDot4;

	/**
	 * Shows one of two web texts, chosen by the location position.
	 */
	@BindView(R.id.locationurl)
	protected TextView mUrlTxt;

	/**
	 * When checked, the seller picker, label and document button are hidden, and no seller id or
	 * seller document is required or sent.
	 */
	@BindView(R.id.issame)
	protected CheckBox mIsSame;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_register, container, false);
		// Binding must come first, because every step below uses the bound views.
		unbinder = ButterKnife.bind(this, view);
		Timber.tag(RegisterTyresFragment.class.getSimpleName());

		// Built on this fragment so it reads the validation annotations on the bound fields.
		validator = new Validator(this);
		validator.setValidationListener(this);

		mSeasonGroup.setOnCheckedChangeListener(mOnSeasonTypeChangeListener);
		// Loads the summer list first, using the same season code the listener sends for
		// PneuSummer.
		loadTires("s");
		// The position chosen here also indexes R.array.location_codes in onLocationSelected, so
		// the two arrays must list countries in the same order.
		ArrayAdapter<CharSequence> locationAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.location, android.R.layout.simple_spinner_item);
		locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mLocation.setAdapter(locationAdapter);
		// Each adapter gets a hint text.
		mTireSizeAdapter = new TireSizeAdapter(getString(R.string.CGrozmerPneu));
		mTireTypeAdapter = new TireTypeAdapter(getString(R.string.CGnazovPneu));
		mTireName.setAdapter(mTireTypeAdapter);
		mTireSize.setAdapter(mTireSizeAdapter);

		OnTouchActionListener.fadeAction(view.findViewById(R.id.privacy_policy_link));
		OnTouchActionListener.fadeAction(view.findViewById(R.id.privacy_policy_garant));
		OnTouchActionListener.fadeAction(view.findViewById(R.id.privacy_policy_grant));

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This releases the bindings made in onCreateView, so that bound views are not kept after
		// the view is destroyed. A sellers and services load still running is dropped with them;
		// a new view loads them again when its country is selected.
		if (mCountrySubscription != null)
			mCountrySubscription.unsubscribe();
		unbinder.unbind();
	}

	/**
	 * Reloads the tyre type list for the checked season. Any other checked id is ignored.
	 */
	RadioGroup.OnCheckedChangeListener mOnSeasonTypeChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
				case R.id.PneuSummer:
					loadTires("s");
					break;
				case R.id.PneuWinter:
					loadTires("w");
					break;
			}
		}
	};

	/**
	 * Uses a new API service on each call. The response body goes straight to the type adapter. A
	 * failure is only logged, so the previous list stays.
	 */
	private void loadTires(String season) {
		Call<ArrayList<TireType>> call = ContigarantService.createApiService().getTires(season);
		call.enqueue(new Callback<ArrayList<TireType>>() {

			@Override
			public void onResponse(Call<ArrayList<TireType>> call, Response<ArrayList<TireType>> response) {
				mTireTypeAdapter.setData(response.body());
			}

			@Override
			public void onFailure(Call<ArrayList<TireType>> call, Throwable t) {
				Timber.e("[loadTires]::[onFailure %s]", t.getMessage());
			}
		});
	}

	/**
	 * An id of -1 returns at once, so mTireTypeId and the size list keep their earlier values.
	 */
	private void loadSized(int recordId) {
		if(recordId == -1)
			return;

		mTireTypeId = recordId;

		Call<ArrayList<TireSize>> call = ContigarantService.createApiService().getTireSize(recordId);
		call.enqueue(new Callback<ArrayList<TireSize>>() {

			@Override
			public void onResponse(Call<ArrayList<TireSize>> call, Response<ArrayList<TireSize>> response) {
				mTireSizeAdapter.setData(response.body());
			}

			@Override
			public void onFailure(Call<ArrayList<TireSize>> call, Throwable t) {
				Timber.e("[loadSized]::[onFailure %s]", t.getMessage());
			}
		});
	}

	/**
	 * Hides the form, then runs the sellers and services requests together. zip waits for both and
	 * emits one pair of bodies. The requests run on a new thread and the result comes back on the
	 * main thread.
	 */
	private void loadCountryDependentData(String countryId) {
		showLoading();

		mCountryId = countryId;

		Observable<Response<ArrayList<ContiService>>> getSellers = ContigarantService.createApiService().getSellers(countryId);
		Observable<Response<ArrayList<ContiService>>> getServices = ContigarantService.createApiService().getServices(countryId);

		mCountrySubscription = Observable.zip(getSellers, getServices, new Func2<Response<ArrayList<ContiService>>, Response<ArrayList<ContiService>>, Pair<ArrayList<ContiService>, ArrayList<ContiService>>>() {

			@Override
			public Pair<ArrayList<ContiService>, ArrayList<ContiService>> call(Response<ArrayList<ContiService>> sellersResponse, Response<ArrayList<ContiService>> servicesResponse) {
				return new Pair<>(sellersResponse.body(), servicesResponse.body());
			}
		})
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Pair<ArrayList<ContiService>, ArrayList<ContiService>>>() {

					@Override
					public void onCompleted() {
						Timber.d("[loadCountryDependentData]::[onCompleted]");
					}

					@Override
					public void onError(Throwable e) {
						// showError also hides the loading view, so the form does not stay hidden
						// after a failed load. Like onNext, it needs the fragment attached.
						if(isAdded())
							showError(R.string.error_data_loading);

						Timber.e("[loadCountryDependentData]::[onError %s]", e.getMessage());
						new Throwable(e).printStackTrace();
					}

					@Override
					public void onNext(Pair<ArrayList<ContiService>, ArrayList<ContiService>> data) {
						// The isAdded check keeps a result that arrives after the fragment is
						// detached from touching views or resources.
						Timber.d("[loadCountryDependentData]::[onNext]::[services.size: %d]", data.second.size());
						if(isAdded()) {
							hideLoading();
							fillServices(data.first, data.second);
						}
					}
				});
	}

	private void showLoading() {
		mLoading.setVisibility(View.VISIBLE);
		mContent.setVisibility(View.GONE);
	}

	private void hideLoading() {
		mLoading.setVisibility(View.GONE);
		mContent.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the loading view before the toast, so the form is usable again after an error.
	 */
	private void showError(int msg) {
		hideLoading();

		Toasty.error(getActivity(), getString(msg), Toast.LENGTH_SHORT, true).show();
	}

	/**
	 * Sets new adapters each time a country loads, replacing any earlier seller and service lists
	 * and selections.
	 */
	private void fillServices(ArrayList<ContiService> sellers, ArrayList<ContiService> services) {
		mSellers.setAdapter(new ServicesAdapter(sellers, getString(R.string.CGpredajca)));
		mServices.setAdapter(new ServicesAdapter(services, getString(R.string.CGservisVyber)));
	}

	/**
	 * Called by the host activity with the code it was given. SELLER and SERVICE each fill their
	 * own slot and tint their icon and text with the accent colour. Any other code only logs.
	 */
	public void pictureTaken(File doc, int requestCode) {
		Timber.d("[pictureTaken]::[%s]::[%s]", doc.getAbsolutePath(), Uri.fromFile(doc));

		if (requestCode == REQUEST_IMAGE_CAPTURE_SELLER) {
			mSellerDoc = doc;

			mSellerDocIcon.setColorFilter(getResources().getColor(R.color.accent), PorterDuff.Mode.MULTIPLY);
			mSellerDocTxt.setText(R.string.CGDokladLoaded);
			mSellerDocTxt.setTextColor(getResources().getColor(R.color.accent));
		} else if (requestCode == REQUEST_IMAGE_CAPTURE_SERVICE) {
			mServiceDoc = doc;

			mServiceDocIcon.setColorFilter(getResources().getColor(R.color.accent), PorterDuff.Mode.MULTIPLY);
			mServiceDocTxt.setText(R.string.CGDokladLoaded);
			mServiceDocTxt.setTextColor(getResources().getColor(R.color.accent));
		}
	}

	/**
	 * The file parts are built from the mSellerDoc and mServiceDoc fields. onValidationSucceeded
	 * passes those same files as serviceDoc and sellerDoc. The service document is always present
	 * here, because the earlier check requires it.
	 */
	private void sendRegistration(String name, String email, String street, String phone, String city, String zip, String countryId, int tireTypeId, int sizeId, String dot1, String dot2, String dot3, String dot4, String serviceId, File serviceDoc, String sellerId, File sellerDoc) {
		showLoading();

		MultipartBody.Part sellerBody = null;
		if (mSellerDoc != null) {
			RequestBody sellerDocBody = RequestBody.create(MediaType.parse("image/jpeg"), mSellerDoc);
			sellerBody = MultipartBody.Part.createFormData("seller_doc", mSellerDoc.getName(), sellerDocBody);
		}
		RequestBody serviceDocBody = RequestBody.create(MediaType.parse("image/jpeg"), mServiceDoc);
		MultipartBody.Part serviceBody = MultipartBody.Part.createFormData("service_doc", mServiceDoc.getName(), serviceDocBody);

		// Null text parts, such as empty DOT codes or a missing seller id, come from createBody as
		// null, and Retrofit leaves null parts out of the request.
		Call<Status> call = ContigarantService.createApiService()
				.sendRegistration(createBody(name), createBody(email), createBody(street), createBody(phone), createBody(city), createBody(zip),
						createBody(countryId), createBody(tireTypeId), createBody(sizeId), createBody(dot1), createBody(dot2), createBody(dot3), createBody(dot4), createBody(serviceId), serviceBody, createBody(sellerId), sellerBody);

		// Callbacks return early once the fragment is detached, because hideLoading and the toasts
		// need its views and activity.
		call.enqueue(new Callback<Status>() {

			@Override
			public void onResponse(Call<Status> call, Response<Status> response) {
				// A user who left the screen while sending has no views to update.
				if(!isAdded())
					return;
				hideLoading();

				Timber.d("[sendRegistration]::[%s]", response.toString());
				Status status = response.body();

				// On success the host activity is finished. Otherwise the server message, or for an
				// answer without a status the request error, is shown and the form stays filled in.
				if (status != null && status.isSuccess()) {
					Toasty.info(getActivity(), getString(R.string.CGregistrationOK), Toast.LENGTH_SHORT, true).show();
					getActivity().finish();
				} else {
					Toasty.error(getActivity(), status != null ? status.getMsg() : getString(R.string.request_error), Toast.LENGTH_SHORT, true).show();
				}
			}

			@Override
			public void onFailure(Call<Status> call, Throwable t) {
				if(!isAdded())
					return;
				hideLoading();

				Timber.e("[sendRegistration]::[%s]", t.getMessage());
				Toasty.error(getActivity(), t.getMessage(), Toast.LENGTH_SHORT, true).show();
			}
		});

		// Sent right after the registration is enqueued, without waiting for its result. The reply
		// code is only logged and a failure is only printed.
		Gdpr.post(GdprCredentials.init(getContext(), name, email, privacyCheckGrant.isChecked()),
				new Callback<GdprResponse>() {
					@Override
					public void onResponse(Call<GdprResponse> call, Response<GdprResponse> response) {
						Log.d("GDPR", String.valueOf(response.code()));
					}

					@Override
					public void onFailure(Call<GdprResponse> call, Throwable t) {
						t.printStackTrace();
					}
				});
	}

	/**
	 * Null maps to null so that an optional field becomes an absent part rather than an empty one.
	 */
	private RequestBody createBody(String value) {
		if (value == null) {
			return null;
		}
		return RequestBody.create(MediaType.parse("text/plain"), value);
	}

	/**
	 * Converts the number to text first, for example 42 becomes "42", so the result is never null.
	 */
	private RequestBody createBody(int value) {
		return createBody(String.valueOf(value));
	}

	@OnClick(R.id.submit)
	void submit() {
		validator.validate();
	}

	@OnClick(R.id.loadDocSeller)
	void attachDocSeller() {
		((RegisterTyresActivity) getActivity()).dispatchTakePictureIntent(REQUEST_IMAGE_CAPTURE_SELLER);
	}

	@OnClick(R.id.loadDocService)
	void attachDocService() {
		((RegisterTyresActivity) getActivity()).dispatchTakePictureIntent(REQUEST_IMAGE_CAPTURE_SERVICE);
	}

	@OnClick(R.id.privacy_policy_link)
	void onPrivacyPolicyPressed() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_privacy_policy)));
		startActivity(intent);
	}

	@OnClick(R.id.privacy_policy_garant)
	void onPrivacyGarantPressed() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_privacy_garant)));
		startActivity(intent);
	}

	@OnClick(R.id.privacy_policy_grant)
	void onPrivacyGrantPressed() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_privacy_grant)));
		startActivity(intent);
	}

	@OnItemSelected(R.id.tireName)
	void onNameSelected(AdapterView<?> parent, View view, int position, long id) {
		Timber.d("[TireName]::[onItemSelected]");

		TireType tireType = (TireType) parent.getItemAtPosition(position);
		loadSized(tireType.getId());
	}

	@OnItemSelected(R.id.tireSize)
	void onSizeSelected(AdapterView<?> parent, View view, int position, long id) {
		Timber.d("[TireSize]::[onNothingSelected]");

		TireSize tireSize = (TireSize) parent.getItemAtPosition(position);
		mTireSizeId = tireSize.getId();
	}

	@OnItemSelected(R.id.location)
	void onLocationSelected(AdapterView<?> parent, View view, int position, long id) {
		Timber.d("[Location]::[onItemSelected]::[%s]", getResources().getStringArray(R.array.location_codes)[position]);

		mUrlTxt.setText(position == 0 ? R.string.CGwebCZ : R.string.CGwebSK);
		loadCountryDependentData(getResources().getStringArray(R.array.location_codes)[position]);
	}

	@OnItemSelected(R.id.services)
	void onServiceSelected(AdapterView<?> parent, View view, int position, long id) {
		ContiService service = (ContiService) parent.getItemAtPosition(position);
		mSeviceId = service.getId();
	}

	@OnItemSelected(R.id.sellers)
	void onSellerSelected(AdapterView<?> parent, View view, int position, long id) {
		ContiService seller = (ContiService) parent.getItemAtPosition(position);
		mSellerId = seller.getId();
	}

	@OnCheckedChanged(R.id.issame)
	void isSameSeller(CompoundButton box, boolean checked) {
		mSellers.setVisibility(checked ? View.GONE : View.VISIBLE);
		mSendSellerDoc.setVisibility(checked ? View.GONE : View.VISIBLE);
		mSellerLabel.setVisibility(checked ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onValidationSucceeded() {
		if(!privacyCheck.isChecked()) {
			Toasty.error(getActivity(), "Podmínky užití", Toast.LENGTH_LONG).show();
			return;
		}

		if (mServiceDoc == null || (mSellerDoc == null && !mIsSame.isChecked())) {
			Toasty.error(getActivity(), getString(R.string.val_file), Toast.LENGTH_LONG).show();
			return;
		}

		if (!mIsSame.isChecked() && mSellerId == -1) {
			Toasty.error(getActivity(), getString(R.string.val_select_seller), Toast.LENGTH_LONG).show();
			return;
		}

		String name = mName.getText().toString();
		String email = mEmail.getText().toString();
		String street = mStreet.getText().toString();
		String phone = mPhone.getText().toString();
		String city = mCity.getText().toString();
		String zip = mZip.getText().toString();
		String sellerId = mIsSame.isChecked() ? null : String.valueOf(mSellerId);
		String servisId = String.valueOf(mSeviceId);

		// Empty DOT fields become null so their parts are left out of the request.
		String dot1 = mDot1.getText().toString().equalsIgnoreCase("") ? null : mDot1.getText().toString();
		String dot2 = mDot2.getText().toString().equalsIgnoreCase("") ? null : mDot2.getText().toString();
		String dot3 = mDot3.getText().toString().equalsIgnoreCase("") ? null : mDot3.getText().toString();
		String dot4 = mDot4.getText().toString().equalsIgnoreCase("") ? null : mDot4.getText().toString();

		sendRegistration(name, email, street, phone, city, zip, mCountryId, mTireTypeId, mTireSizeId, dot1, dot2, dot3, dot4, servisId, mServiceDoc, sellerId, mSellerDoc);
	}


	@Override
	public void onValidationFailed(List<ValidationError> errors) {
		for (ValidationError error : errors) {
			View view = error.getView();
			String message = error.getCollatedErrorMessage(getActivity());

			// Display error messages
			if (view instanceof EditText) {
				((EditText) view).setError(message);
			} else {
				Toasty.error(getActivity(), message, Toast.LENGTH_LONG).show();
			}
		}
	}
}
