/*
 * An image view that loads a car factory model's picture from the URL built from the model's image
 * path, through the given cache.
 */
package com.dalvirel.barum.views;

import android.content.Context;
import android.util.AttributeSet;

import com.dalvirel.api.cache.Cache;
import com.dalvirel.api.views.NetworkImageView;
import com.dalvirel.barum.UrlFactory;
import com.dalvirel.barum.models.CarFactoryModel;

public class CarFactoryView extends NetworkImageView {

    public CarFactoryView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public void setModel(CarFactoryModel car, Cache cache) {
        load(UrlFactory.createUrl(car.getImagePath()), cache);
    }
}
