/*
 * Fills the view with the image while keeping its aspect ratio, then picks which part of the
 * overflow to show from fractional offsets.
 */
package com.dalvirel.barum.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Scales the image to fill the view and crops it at the set offset.
 */
public class CropImageView extends AppCompatImageView {
    float mWidthPercent = 0.f;
    float mHeightPercent = 0.f;

    public CropImageView(Context ctx) {
        super(ctx);
        setup();
    }

    public CropImageView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        setup();
    }

    public CropImageView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        setup();
    }

    /**
     * Offsets run from 0 (left or top edge) to 1 (right or bottom edge). This only stores them;
     * they take effect at the next setFrame.
     */
    public void setOffset(float widthPercent, float heightPercent) {
        mWidthPercent = widthPercent;
        mHeightPercent = heightPercent;
    }

    private void setup() {
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        final Matrix matrix = getImageMatrix();
        // The measured size is read because setFrame runs before the new frame is applied.
        final int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        final int viewHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        int drawableWidth = 0;
        int drawableHeight = 0;
        if (getDrawable() != null) {
            drawableWidth = getDrawable().getIntrinsicWidth();
            drawableHeight = getDrawable().getIntrinsicHeight();
        }

        final float scaleX;
        final float scaleY;
        // Cross-multiplying compares the aspect ratios without division. The image is scaled so
        // that its tighter dimension exactly fills the view.
        if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
            scaleX = scaleY = (float) viewHeight / (float) drawableHeight;
        } else {
            scaleX = scaleY = (float) viewWidth / (float) drawableWidth;
        }

        final float srcWidth = viewWidth / scaleX;
        final float srcHeight = viewHeight / scaleY;

        final float srcX;
        final float srcY;
        // Example: a 200x100 drawable in a 100x100 view scales by 1 and shows a 100x100 source
        // window, so widthPercent 0.5 gives srcX = (200 - 100) * 0.5 = 50, the centred crop.
        srcX = (drawableWidth - srcWidth)  * mWidthPercent;
        srcY = (drawableHeight - srcHeight) * mHeightPercent;

        matrix.setRectToRect(new RectF(srcX, srcY, srcX + srcWidth, srcY + srcHeight), 
                new RectF(0, 0, viewWidth, viewHeight), 
                Matrix.ScaleToFit.FILL);

        setImageMatrix(matrix);
        return super.setFrame(l, t, r, b);
    }
}
