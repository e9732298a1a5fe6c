/*
 * Main menu screen: a header image above rows of tiles, where each tile opens another part of the
 * app. onCreateView inflates the layout and registers a one-shot layout listener on the parent
 * container, which sizes the image once the container's height is known. It then walks the view
 * tree and attaches one shared click listener to every MainMenuTile. That listener maps the tile
 * id to an activity to start, except the social tile, which shows a bottom sheet as a child
 * fragment instead.
 */
package com.dalvirel.barum.fragments;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.dalvirel.barum.R;
import com.dalvirel.barum.activities.DealersMapActivity;
import com.dalvirel.barum.activities.EUMenuActivity;
import com.dalvirel.barum.activities.GameActivity;
import com.dalvirel.barum.activities.HelpActivity;
import com.dalvirel.barum.activities.MobilityMenuActivity;
import com.dalvirel.barum.activities.NewsActivity;
import com.dalvirel.barum.activities.ProductsActivity;
import com.dalvirel.barum.activities.RegisterTyresActivity;
import com.dalvirel.barum.activities.TipsActivity;
import com.dalvirel.barum.activities.TravelTipsActivity;
import com.dalvirel.barum.views.CropImageView;
import com.dalvirel.barum.views.MainMenuTile;

public class MainMenuFragment extends Fragment {

    private static final String TAG = "MainMenuFragment";

    private ViewGroup mContainer;
    private CropImageView mImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main_menu, container, false);

        // This is the parent passed in, not the inflated root; its height is read once layout has
        // run.
        mContainer = container;
        mImage = (CropImageView) root.findViewById(R.id.image);

        // Heights are zero before the first layout pass, so the sizing waits for this callback and
        // then removes itself, running once per created view.
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // The image takes the height left above the tile rows
                int tileHeight = getResources().getDimensionPixelSize(R.dimen.menu_tile_height);
                int rows = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 1;
                // Rows are 2 in portrait and 1 in landscape, plus 0.3 of a tile as extra space.
                // With a 1000 px container and 200 px tiles, portrait gives round(2.3 × 200) =
                // 460, so the image is 540 px; landscape gives 260, so the image is 740 px.
                int imageHeight = mContainer.getHeight() - Math.round((0.3f + rows) * tileHeight);
                // The new params replace any layout rules the image had, and their type assumes
                // the image sits in a RelativeLayout.
                mImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));

                // removeOnGlobalLayoutListener exists from API 16; older releases only have
                // removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        ViewGroup menuContainer = (ViewGroup) root.findViewById(R.id.menu_container);
        setTileClickListener(menuContainer, onTileClickListener);
        mImage.setOffset(0, 1);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Depth-first search: a MainMenuTile gets the listener and its children are not searched,
     * other ViewGroups are searched, and plain views are skipped.
     */
    private void setTileClickListener(ViewGroup container, View.OnClickListener listener) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof MainMenuTile) {
                child.setOnClickListener(listener);
            } else if (child instanceof ViewGroup) {
                setTileClickListener((ViewGroup) child, listener);
            }
        }
    }

    /**
     * One listener serves all tiles and switches on the clicked view's id; an id with no case
     * leaves the intent null, so nothing happens.
     */
    private View.OnClickListener onTileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.tileGame:
                    intent = new Intent(getActivity(), GameActivity.class);
                    break;
                case R.id.tileSocial:
                    // A new fragment's getTag() is null, so the sheet is shown in the child
                    // fragment manager without a tag.
                    BottomSheet fragment = new BottomSheet();
                    fragment.show(getChildFragmentManager(), fragment.getTag());
                    break;
                case R.id.tileSafety:
                    intent = new Intent(getActivity(), MobilityMenuActivity.class);
                    break;
                case R.id.tileProducts:
                    intent = new Intent(getActivity(), ProductsActivity.class);
                    break;
                case R.id.tileDealers:
                    intent = new Intent(getActivity(), DealersMapActivity.class);
                    break;
                case R.id.tileNews:
                    intent = new Intent(getActivity(), NewsActivity.class);
                    break;
                case R.id.tileHelp:
                    intent = new Intent(getActivity(), HelpActivity.class);
                    break;
                case R.id.tileLabels:
                    intent = new Intent(getActivity(), EUMenuActivity.class);
                    break;
                case R.id.tileTravelTips:
                    intent = new Intent(getActivity(), TravelTipsActivity.class);
                    break;
                case R.id.tileTips:
                    intent = new Intent(getActivity(), TipsActivity.class);
                    break;
                case R.id.tileGarant:
                    intent = new Intent(getActivity(), RegisterTyresActivity.class);
                    break;
            }
            // The intent is null for the social tile and for unmatched ids.
            if (intent != null) {
                startActivity(intent);
            }
        }
    };
}
