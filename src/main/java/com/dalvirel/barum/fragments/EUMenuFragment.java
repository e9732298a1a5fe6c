/*
 * Shows the EU tyre label menu and stacks the chosen screen over it in the same container. Each
 * tap builds a fragment, and openDetailFragment adds it to R.id.fragment on the back stack, so
 * back returns to this menu. Three entries build a WebViewFragment from UrlFactory paths of the
 * form /tyre_labels/<language>/<page>.html with -1 as the second argument; the fourth opens
 * TyreLabelsGeneratorFragment. Clicks are bound in onCreateView and unbound in onDestroyView.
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

/**
 * Menu for the EU tyre label. Three entries open local web pages, and one opens the label search.
 */
public class EUMenuFragment extends Fragment
{
    /**
     * Held from onCreateView until onDestroyView and null otherwise, so unbind runs once.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_eu_menu, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Each of the four entries also gets a touch fade, on the same ids the click bindings use.
        OnTouchActionListener.fadeAction(view.findViewById(R.id.info));
        OnTouchActionListener.fadeAction(view.findViewById(R.id.statement));
        OnTouchActionListener.fadeAction(view.findViewById(R.id.criteria));
        OnTouchActionListener.fadeAction(view.findViewById(R.id.generator));
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (unbinder != null)
        {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R.id.info)
    void onInfoPressed()
    {
        Fragment fragment = new WebViewFragment();
        // If getLanguage returned "en", the path would be /tyre_labels/en/info.html, which
        // createUrl then turns into the full address.
        fragment.setArguments(WebViewFragment.createArgs(UrlFactory.createUrl("/tyre_labels/" + UrlFactory
                .getLanguage() + "/info.html"), -1));
        openDetailFragment(fragment);
    }

    @OnClick(R.id.statement)
    void onStatementPressed()
    {
        Fragment fragment = new WebViewFragment();
        fragment.setArguments(WebViewFragment.createArgs(UrlFactory.createUrl("/tyre_labels/" + UrlFactory
                .getLanguage() + "/conti_statement.html"), -1));
        openDetailFragment(fragment);
    }

    @OnClick(R.id.criteria)
    void onCriteriaPressed()
    {
        Fragment fragment = new WebViewFragment();
        fragment.setArguments(WebViewFragment.createArgs(UrlFactory.createUrl("/tyre_labels/" + UrlFactory
                .getLanguage() + "/test_criteria.html"), -1));
        openDetailFragment(fragment);
    }

    @OnClick(R.id.generator)
    void onGeneratorPressed()
    {
        // The in-app tyre-label search, stacked over the menu like the pages above.
        openDetailFragment(new TyreLabelsGeneratorFragment());
    }

    /**
     * add rather than replace keeps this menu underneath; the back-stack entry is named after the
     * added fragment's class, and pressing back pops it to show the menu again.
     */
    private void openDetailFragment(Fragment fragment)
    {
        getFragmentManager().beginTransaction().add(R.id.fragment, fragment).addToBackStack(fragment.getClass()
                .getName()).commit();
    }
}
