/*
 * Menu of three safety topics, each of which opens its content in the R.id.fragment container on
 * the back stack. ButterKnife binds the click handlers in onCreateView through
 * MobilityMenuFragment_ViewBinding, and onDestroyView unbinds them. The same three views also get
 * the fade touch effect.
 */
package com.dalvirel.barum.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalvirel.barum.R;
import com.dalvirel.barum.UrlFactory;
import com.dalvirel.barum.common.OnTouchActionListener;

public class MobilityMenuFragment extends Fragment {
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobility_menu, container, false);
        // Binding must follow inflation; the Unbinder is kept so onDestroyView can remove the
        // listeners.
        unbinder = ButterKnife.bind(this, view);

        OnTouchActionListener.fadeAction(view.findViewById(R.id.breaks));
        OnTouchActionListener.fadeAction(view.findViewById(R.id.tyres));
        OnTouchActionListener.fadeAction(view.findViewById(R.id.defects));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling after unbinding prevents a second unbind, which the binding rejects with
        // IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * The handlers are package-private so the generated binding in this package can call them.
     */
    @OnClick(R.id.breaks)
    void onBreaksPressed() {
        openDetailFragment(new ReactBreakFragment());
    }

    @OnClick(R.id.tyres)
    void onTyresPressed() {
        Fragment fragment = new WebViewFragment();
        fragment.setArguments(WebViewFragment.createArgs(
                UrlFactory.createUrl("/safety/" + UrlFactory.getLanguage() + "/tips_for_safety_tyre.html"),
                -1));
        openDetailFragment(fragment);
    }

    @OnClick(R.id.defects)
    void onDefectsPressed() {
        openDetailFragment(new DefectsMenuFragment());
    }

    /**
     * add rather than replace keeps the menu underneath; Back pops the detail, and the class name
     * serves as the back stack entry name.
     */
    private void openDetailFragment(Fragment fragment) {
        getFragmentManager().beginTransaction()
                .add(R.id.fragment, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }
}
