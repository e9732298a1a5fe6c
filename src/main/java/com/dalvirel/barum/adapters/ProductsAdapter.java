/*
 * Fills list rows with products: name, promotional text, a picture, period and vehicle-type icons,
 * and rims text. The image cache comes from the application and the executor from
 * ImageThreadPoolFactory. Both are fetched once in the constructor and shared by every row's
 * NetworkImageView load. Rows reuse recycled views through a ViewHolder kept in the view tag.
 */
package com.dalvirel.barum.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvirel.api.AbstractListAdapter;
import com.dalvirel.api.cache.Cache;
import com.dalvirel.api.views.NetworkImageView;
import com.dalvirel.barum.BarumApplication;
import com.dalvirel.barum.ImageThreadPoolFactory;
import com.dalvirel.barum.R;
import com.dalvirel.barum.UrlFactory;
import com.dalvirel.barum.models.ProductModel;

import java.util.concurrent.Executor;

public class ProductsAdapter extends AbstractListAdapter<ProductModel> {

    private Cache mImageCache;
    private Executor mImageExecutor;

    public ProductsAdapter(Context context) {
        super(context);
        mImageCache =  BarumApplication.getApplication(context).getImageCache();
        mImageExecutor = ImageThreadPoolFactory.getSupportedExecutor();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        if (null == convertView) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_products, viewGroup, false);

            holder = new ViewHolder();
            holder.name = (TextView)convertView.findViewById(R.id.name);
            holder.promoText = (TextView)convertView.findViewById(R.id.promoText);
            holder.image = (NetworkImageView)convertView.findViewById(R.id.image);
            holder.period = (ImageView)convertView.findViewById(R.id.period);
            holder.type = (ImageView)convertView.findViewById(R.id.type);
            holder.rims = (TextView)convertView.findViewById(R.id.rims);

            // Storing the holder in the tag lets later calls skip the six findViewById lookups.
            // The else branch relies on every recycled view having been built here.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ProductModel product = getTypedItem(i);

        holder.name.setText(product.getName());
        holder.promoText.setText(product.getPromoText());

        // A product without an image shows the built-in placeholder. Otherwise a resized image URL
        // is loaded through the shared executor and cache.
        if(product.getImage() != null){
            holder.image.load(mImageExecutor, UrlFactory.createResizedImageUrl(product.getImage()), mImageCache);
        }else{
            holder.image.setImageResource(R.drawable.ic_no_image);
        }

        // Other period and type codes set no icon.
        if(product.getPeriod() == ProductModel.PERIOD_SUMMER){
            holder.period.setImageResource(R.drawable.ic_summer);
        }else if(product.getPeriod() == ProductModel.PERIOD_WINTER){
            holder.period.setImageResource(R.drawable.ic_winter);
        }else if(product.getPeriod() == ProductModel.PERIOD_YEAR){
            holder.period.setImageResource(R.drawable.ic_365);
        }

        // Type icons follow the same pattern as period icons: each known code picks one drawable.
        if(product.getType() == ProductModel.TYPE_CIVIL){
            holder.type.setImageResource(R.drawable.ic_civil);
        }else if(product.getType() == ProductModel.TYPE_4X4){
            holder.type.setImageResource(R.drawable.ic_4x4);
        }else if(product.getType() == ProductModel.TYPE_VAN){
            holder.type.setImageResource(R.drawable.ic_van);
        }

        holder.rims.setText(product.getRims());

        return convertView;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Holds a row's child views, looked up once per inflated row.
     */
    class ViewHolder{
        TextView name;
        TextView promoText;
        NetworkImageView image;
        ImageView period;
        ImageView type;
        TextView rims;
    }

}
