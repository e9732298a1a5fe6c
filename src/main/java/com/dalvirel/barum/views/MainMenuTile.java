/*
 * A menu tile that inflates an image-and-title layout and fills it from the tileBackground,
 * tileImage and tileTitle XML attributes.
 */
package com.dalvirel.barum.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvirel.barum.R;

public class MainMenuTile extends LinearLayout {
	private ImageView mImage;
	private TextView mTitle;

	public MainMenuTile(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater
			= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_main_menu_tile, this);

		mImage = (ImageView) findViewById(R.id.image);
		mTitle = (TextView) findViewById(R.id.title);

		// -1 marks an attribute that is absent, leaving that child unchanged. The background falls
		// back to dr_main_menu, and the TypedArray is recycled once the values are read.
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuTile);
		final int background = a.getResourceId(R.styleable.MenuTile_tileBackground, R.drawable.dr_main_menu);
		final int image = a.getResourceId(R.styleable.MenuTile_tileImage, -1);
		final int title = a.getResourceId(R.styleable.MenuTile_tileTitle, -1);
		a.recycle();

		setBackgroundResource(background);
		setDrawingCacheBackgroundColor(Color.BLACK);

		if(image != -1)
			mImage.setImageResource(image);

		if(title != -1)
			mTitle.setText(title);
	}
}
