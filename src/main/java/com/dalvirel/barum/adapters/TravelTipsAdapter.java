/*
 * Lists travel tips as rows of country name and flag. The constructor checks network availability
 * once. When offline, it resolves a local flags folder under the app files directory, and getView
 * then loads each flag from a file URL built from that folder and the tip's id instead of the
 * remote flag path. Images load through the application's shared cache and a shared executor.
 */
package com.dalvirel.barum.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvirel.api.AbstractListAdapter;
import com.dalvirel.api.cache.Cache;
import com.dalvirel.api.helpers.Utils;
import com.dalvirel.api.views.NetworkImageView;
import com.dalvirel.barum.BarumApplication;
import com.dalvirel.barum.ImageThreadPoolFactory;
import com.dalvirel.barum.R;
import com.dalvirel.barum.UrlFactory;
import com.dalvirel.barum.models.TravelTipModel;
import com.dalvirel.barum.services.DownloadTravelTipsService;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Executor;

public class TravelTipsAdapter extends AbstractListAdapter<TravelTipModel> {

    private Cache mImageCache;
    private Executor mImageExecutor;
    /**
     * Fixed at construction, so a later network change does not switch the adapter between local
     * and remote flags.
     */
    private boolean isOffline;
    /**
     * Set only when offline, and read only on the offline path in getView.
     */
    private File flagsRoot;

    public TravelTipsAdapter(Context context) {
        super(context);
        isOffline = !Utils.isNetworkAvailable(context);
        if(isOffline){
            flagsRoot = BarumApplication.getApplication(context).getAppFilesDir(
                    DownloadTravelTipsService.FOLDER_DETAILS + File.separator + DownloadTravelTipsService.FOLDER_FLAGS);
        }
        mImageCache =  BarumApplication.getApplication(context).getImageCache();
        mImageExecutor = ImageThreadPoolFactory.getSupportedExecutor();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        if (null == convertView) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_travel_tips, viewGroup, false);

            holder = new ViewHolder();
            holder.country = (TextView)convertView.findViewById(R.id.country);
            holder.flag = (NetworkImageView)convertView.findViewById(R.id.flag);

            // Recycled rows are assumed to carry the holder set here.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TravelTipModel travelTip = getTypedItem(i);

        holder.country.setText(travelTip.getCountry());
        URL flagUrl;
        if(isOffline){
            try {
                flagUrl = new URL("file://" + flagsRoot + File.separator + travelTip.getId());
            } catch (MalformedURLException e) {
                flagUrl = UrlFactory.createUrl(travelTip.getCountryFlagPath());
            }
        }else{
            flagUrl = UrlFactory.createUrl(travelTip.getCountryFlagPath());
        }
        holder.flag.load(mImageExecutor, flagUrl, mImageCache);

        return convertView;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class ViewHolder{
        TextView country;
        NetworkImageView flag;
    }

}
