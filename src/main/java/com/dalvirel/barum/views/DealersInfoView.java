/*
 * Shows one dealer in an inflated layout: name, address, an optional distance, and phone, email
 * and web icons that open the dialer, an email chooser or the browser. The navigate button opens a
 * maps intent built from the dealer's name, address and coordinates. setDealer stores the model
 * and fills the views. Each click listener reads mDealer when it fires, so every later setDealer
 * changes their target.
 */
package com.dalvirel.barum.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvirel.api.helpers.IntentUtils;
import com.dalvirel.barum.R;
import com.dalvirel.barum.models.DealerModel;

public class DealersInfoView extends RelativeLayout {
	private Context ctx;

    private final static String TAG = DealersInfoView.class.getSimpleName();

	private TextView mName;
	private TextView mDistance;
	private TextView mStreet;
	private TextView mCity;
	private ImageView mPhone;
	private ImageView mEmail;
	private ImageView mWww;
	private Button mNavigate;
	/**
	 * Must be set through setDealer before updateView runs or the navigate button is clicked; both
	 * read it without a null check.
	 */
	private DealerModel mDealer;

    public DealersInfoView(Context ctx) {
   	 	this(ctx, null, -1);
   	 	this.ctx = ctx;
    }

    public DealersInfoView(Context ctx, AttributeSet attrs) {
   	 	this(ctx, attrs, -1);
   	 	this.ctx = ctx;
    }

    /**
     * The layout is inflated with this view as the root, so the child lookups below find views
     * inside it.
     */
    public DealersInfoView(Context ctx, AttributeSet attrs, int defStyle) {
   	 	super(ctx, attrs, defStyle);

        LayoutInflater inflater =
       		(LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.view_dealers_info, this);

        mName = (TextView) findViewById(R.id.name);
        mDistance = (TextView) findViewById(R.id.distance);
        mStreet = (TextView) findViewById(R.id.street);
        mCity = (TextView) findViewById(R.id.city);
        mPhone = (ImageView) findViewById(R.id.phone);
        mEmail = (ImageView) findViewById(R.id.email);
        mWww = (ImageView) findViewById(R.id.www);
        mNavigate = (Button) findViewById(R.id.navigate);
		mNavigate.setOnClickListener(mNavigateListener);
	}

	public void setDealer(DealerModel dealer) {
		mDealer = dealer;
		updateView();
	}

	/**
	 * Requires a non-null mDealer.
	 */
	public void updateView() {
		mName.setText(mDealer.getName());
		mStreet.setText(mDealer.getStreet());
		mCity.setText(mDealer.getCity());

		// The icon and listener are set only when the field is non-empty (a reused view drops the
		// previous dealer's first). Listeners read mDealer when clicked, so they use the current dealer.
		for (ImageView action : new ImageView[]{mPhone, mEmail, mWww}) {
			action.setImageDrawable(null);
			action.setOnClickListener(null);
		}
		if(!isEmpty(mDealer.getTel())) {
			mPhone.setImageResource(R.drawable.phone_o);
			mPhone.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final Intent dial = new Intent(Intent.ACTION_DIAL);
					// A tel: URI with ACTION_DIAL opens the dialer with the number filled in,
					// without placing the call.
					dial.setData(Uri.parse(String.format("tel:%s",
							mDealer.getTel())));
					ctx.startActivity(dial);
				}
			});		
		}
	
		if(!isEmpty(mDealer.getEmail())) {
			mEmail.setImageResource(R.drawable.mail_o);
			mEmail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_SENDTO with a mailto: URI restricts the choice to email apps, which
					// the chooser then lists.
					final Intent email = 
						new Intent(Intent.ACTION_SENDTO, 
								   Uri.parse("mailto:" + mDealer.getEmail()));

					email.putExtra(Intent.EXTRA_SUBJECT, "");
					email.putExtra(Intent.EXTRA_TEXT, "");
					ctx.startActivity(Intent.createChooser(email, "Email"));
				}
			});
		}
	
		if(!isEmpty(mDealer.getWww())) {
			mWww.setImageResource(R.drawable.www_o);
			mWww.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = mDealer.getWww();

					if (!url.contains("http://") && !url.contains("https://"))
						url = String.format("http://%s", url);

					Intent browse = new Intent(Intent.ACTION_VIEW);
					browse.setData(Uri.parse(url));
					ctx.startActivity(browse);
				}
			});
		}

        if(mDealer.getDistance() == null) {
            mDistance.setVisibility(View.GONE);
        } else {
            mDistance.setVisibility(View.VISIBLE);
            // Rounds to whole meters; for example, 1234.6 is shown as "1235 m".
            mDistance.setText(String.format("%.0f m", mDealer.getDistance()));
        }
	}

	/**
	 * Only null and the zero-length string count as empty, so whitespace still enables an action.
	 */
	protected static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * The address is joined with spaces as "name street city" and passed with the coordinates. Any
	 * failure to start the activity is caught and logged instead of crashing the view.
	 */
	private OnClickListener mNavigateListener = new OnClickListener() {
        @Override
		public void onClick(View v) {
            try {
                final String address = String.format("%s %s %s",
                        mDealer.getName(),
                        mDealer.getStreet(),
                        mDealer.getCity());
                final Intent maps = IntentUtils.maps(
                        mDealer.getLat(),
                        mDealer.getLng(),
                        address);

                getContext().startActivity(maps);
            } catch(Exception e) {
                // no app to handle the intent, only log it
                Log.i(TAG, "Google maps not found", e);
            }
        }
	};
}
