/*
 * Shows one product's detail. onActivityCreated starts a ProductDetailHttpCp loader keyed by the
 * id in the arguments, and the layout stays hidden behind a progress view meanwhile. When the load
 * finishes without error, onLoadFinished stores the model in data, and setContent fills the title,
 * images, table, note, bullet lists and car factories, hiding the labels of sections with nothing
 * to show. Image clicks open a lightbox dialog or the promo video, and the share menu item shares
 * the product name read from the arguments. setContent relies on onCreateView having bound every
 * view field first.
 */
package com.dalvirel.barum.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvirel.api.cache.Cache;
import com.dalvirel.api.views.LoadingView;
import com.dalvirel.barum.BarumApplication;
import com.dalvirel.barum.R;
import com.dalvirel.barum.common.ShareUtils;
import com.dalvirel.barum.contentprovider.ProductDetailHttpCp;
import com.dalvirel.barum.models.CarFactoryModel;
import com.dalvirel.barum.models.ProductModel;
import com.dalvirel.barum.views.CarFactoryView;
import com.dalvirel.barum.views.ProductImageView;

import java.util.ArrayList;

public class ProductDetailFragment extends Fragment implements LoaderManager.LoaderCallbacks<ProductModel> {
	protected static final String TAG = ProductDetailFragment.class.getSimpleName();
	protected static final String ARG_ID = "id";
	protected static final String ARG_NAME = "name";

	/**
	 * ViewHolders
	 */
	protected LoadingView loading;
	protected LinearLayout content;
	protected TextView title;
	protected LinearLayout images;

	// Table data
	protected TextView car_type;
	protected TextView period;
	protected TextView widths;
	protected TextView profiles;
	protected TextView rims;

	// Textual content
	protected TextView note;

	protected TextView seriesLink;
	protected TextView advantagesLabel;
	protected LinearLayout advantages;

	protected TextView productPropertiesLabel;
	protected LinearLayout productProperties;
	protected TextView suitableForLabel;
	protected LinearLayout suitableFor;
	protected TextView carFactoriesLabel;
	protected LinearLayout carFactories;

	/**
	 * Model from the last successful load; the series link and video click listeners read it when
	 * clicked, not when they are attached.
	 */
	protected ProductModel data;
	/**
	 * Loader currently delivering results; onLoadFinished asks it whether the request failed,
	 * because the delivered model alone does not say.
	 */
	protected ProductDetailHttpCp httpCP;
	/**
	 * Share text, set from the arguments in onActivityCreated before any load completes, so
	 * sharing works while the detail is still loading.
	 */
	private String productName;

	/**
	 * The caller must set these arguments before the fragment reaches onActivityCreated, which
	 * reads them without a null check.
	 */
	public static Bundle createArgs(long id, String name) {
		Bundle b = new Bundle();
		b.putLong(ARG_ID, id);
		b.putString(ARG_NAME, name);
		return b;
	}

	@Override
	public void onCreate (@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call, onOptionsItemSelected is not invoked for this fragment and the share
		// item never reaches shareAction.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_product_detail, container, false);
		loading = v.findViewById(R.id.loading);
		content = v.findViewById(R.id.content);
		title = v.findViewById(R.id.title);
		images = content.findViewById(R.id.images);

		car_type = content.findViewById(R.id.carType);
		period = content.findViewById(R.id.period);
		widths = content.findViewById(R.id.widths);
		profiles = content.findViewById(R.id.profiles);
		rims = content.findViewById(R.id.rims);
		seriesLink = content.findViewById(R.id.seriesLink);
		note = content.findViewById(R.id.note);
		advantagesLabel = content.findViewById(R.id.advantagesLabel);
		advantages = content.findViewById(R.id.advantages);
		productPropertiesLabel = content.findViewById(R.id.productPropertiesLabel);
		productProperties = content.findViewById(R.id.productProperties);
		suitableForLabel = content.findViewById(R.id.suitableForLabel);
		suitableFor = content.findViewById(R.id.suitableFor);
		carFactoriesLabel = content.findViewById(R.id.carFactoriesLabel);
		carFactories = content.findViewById(R.id.carFactories);

		// INVISIBLE rather than GONE keeps the content's layout space while the progress view
		// covers the load; onLoadFinished shows it on success.
		content.setVisibility(View.INVISIBLE);

		loading.showProgress(R.string.downloading_product_detail);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initLoader returns the existing loader for id 0 when one is still alive, so httpCP is
		// refreshed here as well as in onCreateLoader, and the name is read from the arguments.
		productName = getArguments().getString(ARG_NAME);
		httpCP = (ProductDetailHttpCp)getLoaderManager().initLoader(0, getArguments(), this);
	}

	/**
	 * Called only from onLoadFinished after a successful load, so data is non-null here. Views are
	 * appended to images in this order: main image, then video thumbnail, then each promo image.
	 */
	protected void setContent () {
		Cache imageCache = ((BarumApplication)getActivity().getApplication()).getImageCache();
		title.setText(data.getName());

		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ProductImageView iv;

		// Add main image, video on youtube or promo_images
		if (data.getImage() != null) {
			iv = (ProductImageView) inflater.inflate(R.layout.view_product_image, images, false);
			iv.loadImage(data.getImage(), imageCache);
			iv.setOnClickListener(onImageClick);
			iv.setAdjustViewBounds(true);
			iv.setScaleType(ImageView.ScaleType.CENTER);
			images.addView(iv);
		}

		if (data.getPromoVideo() != null) {
			iv = (ProductImageView) inflater.inflate(R.layout.view_product_image, images, false);
			iv.setAdjustViewBounds(true);
			iv.setScaleType(ImageView.ScaleType.FIT_START);
			iv.loadYoutubeVideo(data.getPromoVideo(), imageCache);
			iv.setOnClickListener(onYoutubeClick);
			images.addView(iv);
		}

		if (data.getPromoImages() != null) {
			for (String promo_image : data.getPromoImages()) {
				iv = (ProductImageView) inflater.inflate(R.layout.view_product_image, images, false);
				iv.setOnClickListener(onImageClick);
				iv.loadImage(promo_image, imageCache);
				iv.setAdjustViewBounds(true);
				iv.setScaleType(ImageView.ScaleType.CENTER);
				images.addView(iv);
			}
		}

		// Model values are shifted by one to index the arrays, so type -1 shows types[0] and type
		// 0 shows types[1]; ProductsSearchFragment sends spinner position - 1, which this undoes.
		String[] types = getResources().getStringArray(R.array.product_type);
		String[] periods = getResources().getStringArray(R.array.product_period);
		car_type.setText(types[data.getType() + 1]);
		period.setText(periods[data.getPeriod() + 1]);

		widths.setText(data.getWidths());
		profiles.setText(data.getProfiles());
		rims.setText(data.getRims());

		// An empty note is treated like a missing one, and the view is removed from the layout.
		if (data.getNote() != null && data.getNote().length() > 0) {
			note.setText(data.getNote());
		} else {
			note.setVisibility(View.GONE);
		}

		// The URL is parsed only when the link is clicked; without a URL the link is removed.
		if (data.getSeriesUrl() != null) {
			seriesLink.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse(data.getSeriesUrl());
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				}
			});
		} else {
			seriesLink.setVisibility(View.GONE);
		}

		// When a list is null or empty, only its label is hidden; its container stays and gets no
		// rows.
		if (data.getAdvantagesForCustomer() != null && data.getAdvantagesForCustomer().size() > 0) {
			addToList(data.getAdvantagesForCustomer(), inflater, advantages);
		} else {
			advantagesLabel.setVisibility(View.GONE);
		}

		if (data.getProductProperties() != null && data.getProductProperties().size() > 0) {
			addToList(data.getProductProperties(), inflater, productProperties);
		} else {
			productPropertiesLabel.setVisibility(View.GONE);
		}
		if (data.getSuitableFor() != null && data.getSuitableFor().size() > 0) {
			addToList(data.getSuitableFor(), inflater, suitableFor);
		} else {
			suitableForLabel.setVisibility(View.GONE);
		}

		// Here only null hides the label; a non-null empty list keeps the label visible with no
		// rows under it.
		if (data.getFirstOutFit() != null) {
			CarFactoryView cfv;
			for (CarFactoryModel car : data.getFirstOutFit()) {
				cfv = (CarFactoryView) inflater.inflate(R.layout.view_car_factory, carFactories, false);
				cfv.setModel(car, imageCache);
				carFactories.addView(cfv);
			}
		} else {
			carFactoriesLabel.setVisibility(View.GONE);
		}
	}

	/**
	 * Inflates one bullet row per string into target and sets its R.id.line text, keeping list
	 * order; duplicate strings each get their own row.
	 */
	private void addToList (ArrayList<String> items, LayoutInflater inflater, LinearLayout target) {
		ViewGroup bullet_item;
		for (String item : items) {
			bullet_item = (ViewGroup)inflater.inflate(R.layout.view_bullet_list, target, false);
			((TextView)bullet_item.findViewById(R.id.line)).setText(item);
			target.addView(bullet_item);
		}
	}

	@Override
	public Loader<ProductModel> onCreateLoader(int id, Bundle bundle) {
		// The bundle is the fragment's arguments handed over in onActivityCreated, so the id and
		// name match the ones read there.
		httpCP = new ProductDetailHttpCp(getActivity(), bundle.getLong(ARG_ID));
		productName = bundle.getString(ARG_NAME);
		return httpCP;
	}

	@Override
	public void onLoadFinished(Loader<ProductModel> loader, ProductModel data) {
		// On success the content is filled before the progress view is hidden and the content
		// shown; on error the progress view shows a message and the content stays invisible.
		if (!httpCP.hasError()) {
			this.data = data;
			setContent();
			loading.hide();
			content.setVisibility(View.VISIBLE);
		} else {
			loading.showError(R.string.request_error);
			content.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onLoaderReset(Loader<ProductModel> loader) {
	}

	/**
	 * setContent attaches this listener only to ProductImageView instances, so the cast holds; the
	 * dialog gets the clicked view's image id and the tag lightbox.
	 */
	protected View.OnClickListener onImageClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ProductImageView piv = (ProductImageView)v;
			ImageViewFragment dialog = new ImageViewFragment();
			dialog.setArguments(ImageViewFragment.createArgs(piv.getImageId()));
			dialog.show(getFragmentManager(), "lightbox");
		}
	};

	/**
	 * Hands the promo video URL to any app that can view it; if none exists, the failure is logged
	 * and the click does nothing.
	 */
	protected View.OnClickListener onYoutubeClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getPromoVideo()));
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log.w(TAG, "Activity for url not found: ", e);
			}
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Consumes only the share item; every other item goes to the default handling.
		if (item.getItemId() == R.id.menu_share) {
			shareAction();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void shareAction () {
		// Passes the name from the arguments, not from data, so this works even before the detail
		// has loaded.
		ShareUtils.share(getContext(), productName, ShareUtils.SHARE_URL_WEB);
	}
}
