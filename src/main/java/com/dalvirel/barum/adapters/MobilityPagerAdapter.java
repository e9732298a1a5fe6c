/*
 * Pages through a list of URLs, creating one WebViewFragment per position whose arguments carry
 * the URL at that index. The page count is the list size, so positions map one to one onto mUrls.
 */
package com.dalvirel.barum.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvirel.barum.fragments.WebViewFragment;

import java.net.URL;
import java.util.ArrayList;

public class MobilityPagerAdapter extends FragmentPagerAdapter {


    private ArrayList<URL> mUrls;

    public MobilityPagerAdapter(FragmentManager fm, ArrayList<URL> urls) {
        super(fm);
        mUrls = urls;
    }

    @Override
    public Fragment getItem(int i) {
    	URL url = mUrls.get(i);
    	
    	WebViewFragment fragment = new WebViewFragment();
    	fragment.setArguments(WebViewFragment.createArgs(url));
    	
        return fragment;
    }

    @Override
    public int getCount() {
        return mUrls.size();
    }
    
}
