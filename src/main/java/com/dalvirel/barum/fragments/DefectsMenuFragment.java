/*
 * Shows a menu of five product entries, each of which opens MobilityDetailActivity on a URL read
 * from string resources. ButterKnife binds the layout in onCreateView, so taps reach the @OnClick
 * methods. The binding is released in onDestroyView, so each new view gets fresh bindings. Each
 * handler only picks a string resource and passes it to openDetailFragment.
 */
package com.dalvirel.barum.fragments;

import android.content.Intent;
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
import com.dalvirel.barum.activities.MobilityDetailActivity;

public class DefectsMenuFragment extends Fragment
{
    /**
     * Set from onCreateView until onDestroyView and null otherwise, so unbind is never called
     * twice.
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
        View view = inflater.inflate(R.layout.fragment_defects_menu, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (unbinder != null){
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R.id.conti_seal) void onContiSealPressed(){
        openDetailFragment(R.string.conti_seal_url);
    }

    @OnClick(R.id.conti_silent) void onContiSilentPressed(){
        openDetailFragment(R.string.conti_silent_url);
    }

    @OnClick(R.id.conti_mobility_kit) void onMobilityKitPressed(){
        openDetailFragment(R.string.conti_mobility_kit_url);
    }

    @OnClick(R.id.ssr_runflat) void onRunflatPressed(){
        openDetailFragment(R.string.conti_ssr_runflat_url);
    }

    @OnClick(R.id.pressure_monitor) void onPressureMonitorPressed(){
        openDetailFragment(R.string.conti_presure_monitor_url);
    }


    /**
     * The resolved URL is passed under "argsDetail", which MobilityDetailActivity has to read
     * under the same key.
     */
    private void openDetailFragment(int urlResId){
        // Starts an activity rather than adding a fragment; the URL is resolved from the resource
        // in this fragment's context before it is put in the arguments.
        Intent intent = new Intent(getActivity(), MobilityDetailActivity.class);
        intent.putExtra("argsDetail", MobilityDetailFragment.createArgs(getString(urlResId)));
        startActivity(intent);
    }
}
