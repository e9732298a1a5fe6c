package com.dalvirel.barum.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvirel.api.AbstractListAdapter;
import com.dalvirel.api.cache.Cache;
import com.dalvirel.api.views.NetworkImageView;
import com.dalvirel.barum.BarumApplication;
import com.dalvirel.barum.ImageThreadPoolFactory;
import com.dalvirel.barum.R;
import com.dalvirel.barum.UrlFactory;
import com.dalvirel.barum.models.NewsModel;

import java.util.concurrent.Executor;

/**
 * News rows: the image and the title. The image cache and executor come from the application.
 */
public class NewsAdapter extends AbstractListAdapter<NewsModel> {

    private Cache mImageCache;
    private Executor mImageExecutor;

    public NewsAdapter(Context context) {
        super(context);
        mImageCache = BarumApplication.getApplication(context).getImageCache();
        mImageExecutor = ImageThreadPoolFactory.getSupportedExecutor();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_news, viewGroup, false);

            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NewsModel news = getTypedItem(i);

        holder.title.setText(news.getTitle());
        if (news.getImg() != null && news.getImg().length() > 0) {
            // "img" is a server path (or a full address)
            holder.image.load(mImageExecutor, UrlFactory.createUrl(news.getImg()), mImageCache);
        } else {
            holder.image.setImageResource(R.drawable.ic_no_image);
        }

        return convertView;
    }

    class ViewHolder {
        TextView title;
        NetworkImageView image;
    }
}
