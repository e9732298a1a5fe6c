/*
 * Shows a bottom-sheet dialog with four tiles that open outside pages: a YouTube channel, a
 * Facebook page, an Instagram profile and a newsletter URL from resources. setupDialog inflates
 * the layout, attaches one shared click listener to all four tiles, and hooks a sheet callback
 * that dismisses the fragment once the sheet is hidden. A global layout listener then forces the
 * sheet fully expanded with a zero peek height. The Facebook and Instagram handlers check the
 * package manager for the native app and pick an app link or a plain web URL from the result.
 */
package com.dalvirel.barum.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dalvirel.api.helpers.IntentUtils;
import com.dalvirel.barum.R;
import com.dalvirel.barum.views.MainMenuTile;

import es.dmoral.toasty.Toasty;

public class BottomSheet extends BottomSheetDialogFragment {

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        //inflating layout
        View contentView = View.inflate(getContext(), R.layout.fragment_bootomsheet, null);
        dialog.setContentView(contentView);
        // getting desired views references
        MainMenuTile tileYoutube = contentView.findViewById(R.id.tileYoutube);
        MainMenuTile tileFacebook = contentView.findViewById(R.id.tileFacebook);
        MainMenuTile tileInstagram = contentView.findViewById(R.id.tileInstagram);
        MainMenuTile tileNewsletter = contentView.findViewById(R.id.tileNewsletter);

        // adding listener
        tileYoutube.setOnClickListener(onTileClickListener);
        tileFacebook.setOnClickListener(onTileClickListener);
        tileInstagram.setOnClickListener(onTileClickListener);
        tileNewsletter.setOnClickListener(onTileClickListener);

        // The content view's parent is the sheet container created by BottomSheetDialog, so its
        // layout params carry the sheet behavior; this needs setContentView to have run first.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        // Only a BottomSheetBehavior gets the hide callback; any other behavior is left untouched.
        if( behavior != null && behavior instanceof BottomSheetBehavior ) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        // Once laid out, expand the sheet fully and drop its peek height.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener stays registered, so this runs on every global layout of the
                // content view and re-applies the expanded state each time.
                FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) getDialog()).findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                // A zero peek height leaves no partly visible collapsed state for the sheet to
                // rest in.
                behavior.setPeekHeight(0);
            }
        });
    }

    /**
     * Reacts only to STATE_HIDDEN, dismissing the fragment when the user swipes the sheet away;
     * slide offsets are ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    private View.OnClickListener onTileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by view id; a click from a view with any other id does nothing.
            switch (v.getId()) {
                case R.id.tileYoutube:
                    openYoutube("UCryT_ZVCQ4OTmRjNjXDg-yQ");
                    break;
                case R.id.tileFacebook:
                    openFacebook("https://www.facebook.com/ExampleBrandPage");
                    break;
                case R.id.tileInstagram:
                    openInstagram("examplebrand.page/");
                    break;
                case R.id.tileNewsletter:
                    openNewsletter();
                    break;
            }
        }
    };

    private void openYoutube(String youtubeId) {
        try {
            // If no activity can handle the intent built by IntentUtils.showURL, an error toast is
            // shown instead of letting the exception escape.
            startActivity(IntentUtils.showURL("https://www.youtube.com/channel/" + youtubeId));
        } catch (ActivityNotFoundException e) {
            Toasty.error(getActivity(), "Youtube app not found", Toast.LENGTH_LONG).show();
        }
    }

    public void openFacebook(String url) {
        Uri uri;
        try {
            // getPackageInfo throws NameNotFoundException when the Facebook app is not installed,
            // which selects the plain web URL; otherwise the page URL is wrapped in the app's
            // facewebmodal link.
            getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
            uri = Uri.parse("fb://facewebmodal/f?href=" + url);
        } catch (PackageManager.NameNotFoundException e) {
            uri = Uri.parse(url);
        }

        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void openInstagram(String url) {
        Uri uri;

        try {
            // Same package check as openFacebook: with the Instagram app present the /_u/ path is
            // used, otherwise the public web profile URL.
            getActivity().getPackageManager().getPackageInfo("com.instagram.android", 0);

            uri = Uri.parse("http://instagram.com/_u/" + url);
        } catch (PackageManager.NameNotFoundException e) {
            uri = Uri.parse("https://www.instagram.com/" + url);
        }

        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    void openNewsletter()
    {
        // Opens the address stored in the url_gdpr string resource with an ACTION_VIEW intent.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.url_gdpr))));
    }

}
