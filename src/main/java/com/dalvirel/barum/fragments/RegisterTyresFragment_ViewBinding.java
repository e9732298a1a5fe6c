/*
 * Looks up every widget of the tyre registration screen in a given root view and stores each one
 * in a field of the fragment. It also routes spinner selections, checkbox changes and clicks to
 * the fragment's handler methods. The constructor does all lookups and listener wiring at once,
 * and keeps its own references to the views that got a listener so that unbind can detach them
 * later. unbind clears every fragment field and listener and leaves this object with a null
 * target, so a second call throws. The register button and the three privacy links are bound only
 * for their handlers and get no fragment field.
 */
package com.dalvirel.barum.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvirel.barum.R;

/**
 * Implements Unbinder so the owner can release every binding with a single unbind call when the
 * fragment's views go away.
 */
public class RegisterTyresFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views and the handler calls. It is null after unbind, which is
   * how a repeated unbind is detected.
   */
  private RegisterTyresFragment target;

  /**
   * The views below are kept only so unbind can remove the listeners set on them. Widgets without
   * a listener are not tracked here.
   */
  private View locationView;
  private View tireNameView;
  private View tireSizeView;
  private View sellersView;
  private View servicesView;
  private View isSameView;
  private View sendServiceDocView;
  private View sendSellerDocView;
  private View registerView;
  private View privacyPolicyLinkView;
  private View privacyPolicyGarantView;
  private View privacyPolicyGrantView;

  /**
   * Must run on the UI thread, as the annotation states, because it looks up views and sets
   * listeners on them.
   */
  @UiThread
  public RegisterTyresFragment_ViewBinding(final RegisterTyresFragment target, View source) {
    this.target = target;

    // Reused for every lookup. Each findRequiredView call names the field or method it serves, so
    // a missing id produces an error that says which binding failed.
    View view;
    view = Utils.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = view;
    view = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = view;
    view = Utils.findRequiredView(source, R.id.sellerDocImg, "field 'mSellerDocIcon'");
    // castView also checks the widget type, so a layout that puts a different widget class under
    // this id fails here rather than at first use.
    target.mSellerDocIcon = Utils.castView(view, R.id.sellerDocImg, "field 'mSellerDocIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sellerl, "field 'mSellerLabel'");
    // Like mLoading and mContent, mSellerLabel is stored as a plain View with no cast, so any
    // widget type is accepted under that id.
    target.mSellerLabel = view;
    view = Utils.findRequiredView(source, R.id.serviceDocImg, "field 'mServiceDocIcon'");
    target.mServiceDocIcon = Utils.castView(view, R.id.serviceDocImg, "field 'mServiceDocIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sellerDocTxt, "field 'mSellerDocTxt'");
    target.mSellerDocTxt = Utils.castView(view, R.id.sellerDocTxt, "field 'mSellerDocTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.locationurl, "field 'mUrlTxt'");
    target.mUrlTxt = Utils.castView(view, R.id.locationurl, "field 'mUrlTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.serviceDocTxt, "field 'mServiceDocTxt'");
    target.mServiceDocTxt = Utils.castView(view, R.id.serviceDocTxt, "field 'mServiceDocTxt'", TextView.class);
    // The description names both the field and the handler because this one view feeds both of
    // them.
    view = Utils.findRequiredView(source, R.id.location, "field 'mLocation' and method 'onLocationSelected'");
    target.mLocation = Utils.castView(view, R.id.location, "field 'mLocation'", Spinner.class);
    // Kept so unbind can clear the selection listener.
    locationView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Passes all four selection arguments through unchanged, so the fragment receives the
        // spinner, the row view, the position and the row id.
        target.onLocationSelected(p0, p1, p2, p3);
      }

      // An empty selection is ignored, so the fragment is never told when a spinner loses its
      // choice.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // The tyre name, tyre size, seller and service spinners below follow the same pattern as the
    // location spinner, each with its own handler.
    view = Utils.findRequiredView(source, R.id.tireName, "field 'mTireName' and method 'onNameSelected'");
    target.mTireName = Utils.castView(view, R.id.tireName, "field 'mTireName'", Spinner.class);
    tireNameView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onNameSelected(p0, p1, p2, p3);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.tireSize, "field 'mTireSize' and method 'onSizeSelected'");
    target.mTireSize = Utils.castView(view, R.id.tireSize, "field 'mTireSize'", Spinner.class);
    tireSizeView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onSizeSelected(p0, p1, p2, p3);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.sellers, "field 'mSellers' and method 'onSellerSelected'");
    target.mSellers = Utils.castView(view, R.id.sellers, "field 'mSellers'", Spinner.class);
    sellersView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onSellerSelected(p0, p1, p2, p3);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.services, "field 'mServices' and method 'onServiceSelected'");
    target.mServices = Utils.castView(view, R.id.services, "field 'mServices'", Spinner.class);
    servicesView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onServiceSelected(p0, p1, p2, p3);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // The season radio group gets no listener, so the fragment has to read its checked state
    // itself.
    view = Utils.findRequiredView(source, R.id.SeasonGroup, "field 'mSeasonGroup'");
    target.mSeasonGroup = Utils.castView(view, R.id.SeasonGroup, "field 'mSeasonGroup'", RadioGroup.class);
    // Checkbox changes reach isSameSeller, with the new checked state as the second argument.
    view = Utils.findRequiredView(source, R.id.issame, "field 'mIsSame' and method 'isSameSeller'");
    target.mIsSame = Utils.castView(view, R.id.issame, "field 'mIsSame'", CheckBox.class);
    isSameView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.isSameSeller(p0, p1);
      }
    });
    // Both privacy switches are stored without listeners, so the fragment reads their state when
    // it needs it.
    view = Utils.findRequiredView(source, R.id.privacy_check, "field 'privacyCheck'");
    target.privacyCheck = Utils.castView(view, R.id.privacy_check, "field 'privacyCheck'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.privacy_check_grant, "field 'privacyCheckGrant'");
    target.privacyCheckGrant = Utils.castView(view, R.id.privacy_check_grant, "field 'privacyCheckGrant'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.loadDocService, "field 'mSendServiceDoc' and method 'attachDocService'");
    target.mSendServiceDoc = view;
    sendServiceDocView = view;
    // DebouncingOnClickListener forwards to doClick but drops clicks that arrive while an earlier
    // debounced click is still pending, which guards against attaching twice from a rapid double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The attach handlers take no arguments, so the clicked view is not passed on.
        target.attachDocService();
      }
    });
    view = Utils.findRequiredView(source, R.id.loadDocSeller, "field 'mSendSellerDoc' and method 'attachDocSeller'");
    target.mSendSellerDoc = view;
    sendSellerDocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attachDocSeller();
      }
    });
    // The personal data fields and the four dot fields are plain EditTexts with no listeners, so
    // their values are read by the fragment itself.
    view = Utils.findRequiredView(source, R.id.personName, "field 'mName'");
    target.mName = Utils.castView(view, R.id.personName, "field 'mName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.personStreet, "field 'mStreet'");
    target.mStreet = Utils.castView(view, R.id.personStreet, "field 'mStreet'", EditText.class);
    view = Utils.findRequiredView(source, R.id.personCity, "field 'mCity'");
    target.mCity = Utils.castView(view, R.id.personCity, "field 'mCity'", EditText.class);
    view = Utils.findRequiredView(source, R.id.personZip, "field 'mZip'");
    target.mZip = Utils.castView(view, R.id.personZip, "field 'mZip'", EditText.class);
    view = Utils.findRequiredView(source, R.id.personPhone, "field 'mPhone'");
    target.mPhone = Utils.castView(view, R.id.personPhone, "field 'mPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.personEmail, "field 'mEmail'");
    target.mEmail = Utils.castView(view, R.id.personEmail, "field 'mEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dot1, "field 'mDot1'");
    target.mDot1 = Utils.castView(view, R.id.dot1, "field 'mDot1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dot2, "field 'mDot2'");
    target.mDot2 = Utils.castView(view, R.id.dot2, "field 'mDot2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dot3, "field 'mDot3'");
    target.mDot3 = Utils.castView(view, R.id.dot3, "field 'mDot3'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dot4, "field 'mDot4'");
    target.mDot4 = Utils.castView(view, R.id.dot4, "field 'mDot4'", EditText.class);
    // The register button has no fragment field. Only its click handler is bound, and it calls
    // submit.
    view = Utils.findRequiredView(source, R.id.register, "method 'submit'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // Like the register button, the three privacy links are bound only for their clicks.
    view = Utils.findRequiredView(source, R.id.privacy_policy_link, "method 'onPrivacyPolicyPressed'");
    privacyPolicyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicyPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy_garant, "method 'onPrivacyGarantPressed'");
    privacyPolicyGarantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyGarantPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy_grant, "method 'onPrivacyGrantPressed'");
    privacyPolicyGrantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyGrantPressed();
      }
    });
  }

  /**
   * Runs in three steps: guard against a second call, drop the fragment fields, then detach the
   * listeners and drop the tracked views.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fragment's fields can still be cleared after this.target is set to
    // null.
    RegisterTyresFragment target = this.target;
    // A second call finds a null target and throws. For example, calling unbind twice in a row
    // fails on the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so the binding stops holding the fragment before any of the later steps run.
    this.target = null;

    // Nulling the fragment's fields keeps it from holding widgets of a view hierarchy that is
    // being torn down.
    target.mLoading = null;
    target.mContent = null;
    target.mSellerDocIcon = null;
    target.mSellerLabel = null;
    target.mServiceDocIcon = null;
    target.mSellerDocTxt = null;
    target.mUrlTxt = null;
    target.mServiceDocTxt = null;
    target.mLocation = null;
    target.mTireName = null;
    target.mTireSize = null;
    target.mSellers = null;
    target.mServices = null;
    target.mSeasonGroup = null;
    target.mIsSame = null;
    target.privacyCheck = null;
    target.privacyCheckGrant = null;
    target.mSendServiceDoc = null;
    target.mSendSellerDoc = null;
    target.mName = null;
    target.mStreet = null;
    target.mCity = null;
    target.mZip = null;
    target.mPhone = null;
    target.mEmail = null;
    target.mDot1 = null;
    target.mDot2 = null;
    target.mDot3 = null;
    target.mDot4 = null;

    ((AdapterView<?>) locationView).setOnItemSelectedListener(null);
    // Each tracked view has its listener removed before its reference is dropped. Without this, a
    // late selection, change or click would still call into the fragment after unbinding.
    locationView = null;
    ((AdapterView<?>) tireNameView).setOnItemSelectedListener(null);
    tireNameView = null;
    ((AdapterView<?>) tireSizeView).setOnItemSelectedListener(null);
    tireSizeView = null;
    ((AdapterView<?>) sellersView).setOnItemSelectedListener(null);
    sellersView = null;
    ((AdapterView<?>) servicesView).setOnItemSelectedListener(null);
    servicesView = null;
    ((CompoundButton) isSameView).setOnCheckedChangeListener(null);
    isSameView = null;
    // The click views need no cast because setOnClickListener is defined on View itself, unlike
    // the spinner and checkbox listeners.
    sendServiceDocView.setOnClickListener(null);
    sendServiceDocView = null;
    sendSellerDocView.setOnClickListener(null);
    sendSellerDocView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    privacyPolicyLinkView.setOnClickListener(null);
    privacyPolicyLinkView = null;
    privacyPolicyGarantView.setOnClickListener(null);
    privacyPolicyGarantView = null;
    privacyPolicyGrantView.setOnClickListener(null);
    privacyPolicyGrantView = null;
  }
}
