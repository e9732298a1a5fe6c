/*
 * Draws a to-scale stopping-distance diagram: a reaction-distance bar followed by a
 * braking-distance bar, each with a label and guide lines, and a car icon at the end of the
 * braking bar. setDistance and setMaxDistance store meters, and onSizeChanged stores the view
 * size. Each of them calls the inner Dimmens.recalcDist, which turns meters into pixel rectangles
 * that onDraw then paints. Pixel sizes come from mDm, so mDm must stay declared before mDimmens
 * and mDrawables, whose constructors read it during field initialization. The labels are null
 * until setDistance runs, so it must be called before the first draw.
 */
package com.dalvirel.barum.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.dalvirel.barum.R;

public class BreakingDistanceView extends View {
	private int mMaxDistM = 1;
	private int mBreakingDistM = 1;
	private int mReactDistM = 1;
	private String mReactDistText;
	private String mBreakingDistText;

	private DisplayMetrics mDm = getResources().getDisplayMetrics();
	private Dimmens mDimmens = new Dimmens();
	private Drawables mDrawables = new Drawables();

	/**
	 * Repeat tiling makes the reaction icon repeat along the bar instead of stretching to the
	 * bar's length.
	 */
	private BitmapDrawable mReactBitmap
		= new BitmapDrawable(getResources(),
				BitmapFactory.decodeResource(getResources(), R.drawable.ic_brake_reaction));

	private BitmapDrawable mBrakeBitmap;
	private Bitmap mCarBitmap;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public BreakingDistanceView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mReactBitmap.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		mBrakeBitmap
			= new BitmapDrawable(getResources(),
						BitmapFactory.decodeResource(getResources(), R.drawable.ic_brake));
		mBrakeBitmap.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

		mCarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_brake_car);
	}

	public BreakingDistanceView(Context context) {
		this(context, null);

	}

	/**
	 * The label bounds must be measured before recalcDist runs, because recalcDist sizes the label
	 * rectangles from mReactDistTextSize and mBreakingDistTextSize.
	 */
	public void setDistance(int reactDist, int breakingDist) {
		mReactDistText = getResources().getString(R.string.react_distance_lab, reactDist);
		mBreakingDistText = getResources().getString(R.string.breaking_distance_lab, breakingDist);

		mDrawables.mDistText.getTextBounds(mReactDistText, 0, mReactDistText.length(), mDimmens.mReactDistTextSize);
		mDrawables.mDistText.getTextBounds(mBreakingDistText, 0, mBreakingDistText.length(), mDimmens.mBreakingDistTextSize);

		mReactDistM = reactDist;
		mBreakingDistM = breakingDist;

		mDimmens.recalcDist();

		invalidate();
	}

	/**
	 * dist must be non-zero, because recalcDist divides by it to scale both bars.
	 */
	public void setMaxDistance(int dist) {
		mMaxDistM = dist;

		mDimmens.recalcDist();

		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w,  h,  oldw,  oldh);

		// Bar widths depend on the view width, so every resize recomputes the whole layout.
		mDimmens.setBounds(w, h);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The minimum height includes the braking label height, which stays zero until setDistance
		// has measured the text.
		setMeasuredDimension(resolveSize(mDimmens.getMinContentWidth(), widthMeasureSpec),
				 resolveSize(mDimmens.getMinContentHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Distance text and bars
		canvas.drawText(mReactDistText,
						mDimmens.mReactDistText.left, mDimmens.mReactDistText.bottom,
						mDrawables.mDistText);
		// Vertical guide line just left of the label, running from above the text to 5 px below
		// the underline.
		canvas.drawLine(mDimmens.mReactDistText.left - mDimmens.mTextHOffset, mDimmens.mReactDistText.top - mDimmens.mTextVOffset,
						mDimmens.mReactDistText.left - mDimmens.mTextHOffset, mDimmens.mReactDistText.bottom + mDimmens.mTextVOffset + 5,
						mDrawables.mDistLine);
		// Horizontal underline from the guide line to the right end of the reaction bar, linking
		// the label to the distance it measures.
		canvas.drawLine(mDimmens.mReactDistText.left - mDimmens.mTextHOffset, mDimmens.mReactDistText.bottom + mDimmens.mTextVOffset,
						mDimmens.mReactDist.right, mDimmens.mReactDistText.bottom + mDimmens.mTextVOffset,
						mDrawables.mDistLine);

		canvas.drawText(mBreakingDistText,
						mDimmens.mBreakingDistText.left, mDimmens.mBreakingDistText.bottom,
						mDrawables.mDistText);
		canvas.drawLine(mDimmens.mBreakingDistText.left - mDimmens.mTextHOffset, mDimmens.mBreakingDistText.top - mDimmens.mTextVOffset,
						mDimmens.mBreakingDistText.left - mDimmens.mTextHOffset, mDimmens.mBreakingDistText.bottom + mDimmens.mTextVOffset + 5,
						mDrawables.mDistLine);
		canvas.drawLine(mDimmens.mBreakingDistText.left - mDimmens.mTextHOffset, mDimmens.mBreakingDistText.bottom + mDimmens.mTextVOffset,
						mDimmens.mBreakingDist.right, mDimmens.mBreakingDistText.bottom + mDimmens.mTextVOffset,
						mDrawables.mDistLine);

		// The drawable bounds are reset on every draw because recalcDist can move the bars between
		// draws.
		mReactBitmap.setBounds(mDimmens.mReactDist);
		mReactBitmap.draw(canvas);
		mBrakeBitmap.setBounds(mDimmens.mBreakingDist);
		mBrakeBitmap.draw(canvas);

		// Car bitmap
		canvas.drawBitmap(mCarBitmap, null, mDimmens.mCar, null);
	}

	/**
	 * Converts left, top, width and height into Rect edges; for example, left 10, top 20, width 30
	 * and height 5 gives the edges 10, 20, 40 and 25.
	 */
	public static void setRect(Rect target, int left, int top, int width, int height) {
		target.set(left, top, left + width, top + height);
	}

	/**
	 * Holds the fixed dp-based offsets and the pixel rectangles for labels, bars and car, all
	 * recomputed together by recalcDist.
	 */
	private class Dimmens {
		private int mBarHeight;
		private int mBarVOffset;
		private int mTextVOffset;
		private int mTextHOffset;
		private int mCarWidth;
		private int mCarHeight;
		private int mCarVOffset;

		private Rect mBounds;

		private Rect mReactDistText;
		private Rect mReactDistTextSize;
		private Rect mBreakingDistText;
		private Rect mBreakingDistTextSize;

		private Rect mReactDist;
		private Rect mBreakingDist;
		private Rect mCar;

		public Dimmens() {
			mBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, mDm);
			mBarVOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mDm);
			mTextVOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mDm);
			mTextHOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mDm);

			mCarWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mDm);
			mCarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mDm);
			mCarVOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, mDm);

			mBounds = new Rect();
			mReactDistText = new Rect();
			mReactDistTextSize = new Rect();

			mBreakingDistText = new Rect();
			mBreakingDistTextSize = new Rect();

			mReactDist = new Rect();
			mBreakingDist = new Rect();
			mCar = new Rect();
		}

		private void setBounds(int w, int h) {
			mBounds.set(0, 0, w, h);

			recalcDist();
		}

		// Calculates dimensions of distance bars, labels and car
		private void recalcDist() {
			// Worked example: content width 400 px and car width 50 px leave 350 px. With a
			// maximum of 100 m, a reaction distance of 20 m gives 20 * 350 / 100 = 70 px and a
			// braking distance of 40 m gives 140 px. Multiplying before dividing keeps the integer
			// result from truncating to zero.
			int space = getMaxContentWidth() - mCarWidth;
			int reactDistWidth = mReactDistM * space / mMaxDistM;
			int breakingDistWidth = mBreakingDistM * space / mMaxDistM;

			setRect(mReactDistText,
					getPaddingLeft() + mTextHOffset, getPaddingTop(),
					mReactDistTextSize.width(), mReactDistTextSize.height());
			// The reaction bar sits below its label, and the braking bar starts where the reaction
			// bar ends, so the two bars read as one continuous stop.
			setRect(mReactDist,
					getPaddingLeft(), mReactDistText.bottom + mBarVOffset + mTextVOffset,
					reactDistWidth, mBarHeight);
			setRect(mBreakingDist,
					mReactDist.right, mReactDist.top,
					breakingDistWidth, mReactDist.height());
			// The braking label is placed below the bars, mirroring the reaction label above them.
			setRect(mBreakingDistText,
					mBreakingDist.left + mTextVOffset, mBreakingDist.bottom + mBarVOffset + mTextVOffset,
					mBreakingDistTextSize.width(), mBreakingDistTextSize.height());
			// The car overlaps the end of the braking bar by 8 px and rises mCarVOffset above the
			// bar top.
			setRect(mCar,
					mBreakingDist.right - 8, mBreakingDist.top - mCarVOffset,
					mCarWidth, mCarHeight);
		}

		public int getMaxContentWidth() {
			return mBounds.width() - getPaddingLeft() - getPaddingRight();
		}

		public int getMinContentWidth() {
			return getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
		}

		/**
		 * Two label rows with their offsets, plus one bar row, plus the vertical padding.
		 */
		public int getMinContentHeight() {
			return getPaddingBottom() + getPaddingTop()
						+ (mBarVOffset + mTextVOffset * 2 + mBreakingDistText.height()) * 2
						+ mBarHeight;
		}
	}

	/**
	 * Paints shared by onDraw: white 14sp anti-aliased label text, and guide lines coloured from
	 * the text_title resource.
	 */
	private class Drawables {
		Paint mDistText;
		Paint mDistLine;
		private float mTextSize;

		public Drawables() {
			mTextSize
				= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, mDm);

			mDistText = new Paint();
			mDistText.setColor(Color.WHITE);
			mDistText.setAntiAlias(true);
			mDistText.setTextSize(mTextSize);
			mDistText.setTextAlign(Paint.Align.LEFT);

			mDistLine = new Paint();
			mDistLine.setColor(getResources().getColor(R.color.text_title));
			mDistLine.setAntiAlias(true);
		}
	}
}
