/*
 * Draws a car's reaction distance and braking distance as lengths along a horizontal bar, for a
 * speed clamped to 45–80 km/h and a chosen tyre type, road surface and tread depth. init computes
 * the best-case and worst-case distances once. Each setter then recomputes both distances through
 * setSpeed, and notifyDistance scales them against the worst-case sum and moves the drawn lengths
 * to the new targets, either at once or over a 250 ms animation. draw reads only those current
 * lengths and the truncated metre values, so it shows whatever setSpeed last produced.
 */
package com.dalvirel.barum.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.dalvirel.barum.R;

public class ReactBreakView extends View {

	final float MIN_SPEED = 45;
	final float MAX_SPEED = 80;

	Paint linePaint;

	float lineWidth = 2f;
	float borderHeight = 36f;
	float borderOffset = 8f;
	float middleHeight = 42f;
	float padding = 8f;
	float midPadding = 8f;
	float linePadding = 0f;
	Animation activeAnimation;
	String reactionLabel;
	String breakingLabel;
	int valueReactDist;
	int valueBreakDist;
	Paint textPaint;
	Paint textBoldPaint;
	float carSpeed;
	/**
	 * Evaluated with the unscaled middleHeight of 42, giving 77.7; init later scales it by density
	 * together with the other sizes.
	 */
	float carSize = middleHeight * 1.85f;
	/**
	 * The best case (normal surface, depth 8, 45 km/h) is the floor for each distance, and the
	 * worst case (ice, depth 0, 80 km/h, summer tyres) sets the scale in setSpeed.
	 */
	float maxReactDistance, minReactDistance;
	float maxBreakDistance, minBreakDistance;
	/**
	 * Pixel lengths actually drawn; during an animation they trail the required values below.
	 */
	float currentReactDist, currentBreakDist;
	float requiredReactDist, requiredBreakDist;
	BitmapDrawable reactLine;
	BitmapDrawable breakLine;
	BitmapDrawable car;
	TyreType tyreType = TyreType.summer;
	SurfaceType surfaceType = SurfaceType.normal;
	float tyreDepth = 4f; // [0..8]

	public enum TyreType{ summer, winter }
	public enum SurfaceType{ normal, wet, ice }

	public ReactBreakView(Context context) {
		super(context);
		init(context);
	}

	public ReactBreakView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ReactBreakView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public ReactBreakView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	void init(Context context){
		reactionLabel = context.getResources().getString(R.string.break_reaction);
		breakingLabel = context.getResources().getString(R.string.break_distance);

		// Sizes are declared in dp and converted to pixels here; each constructor calls init
		// exactly once.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float pixelDensity = metrics.density;

		lineWidth *= pixelDensity;
		borderHeight *= pixelDensity;
		borderOffset *= pixelDensity;
		middleHeight *= pixelDensity;
		padding *= pixelDensity;
		midPadding *= pixelDensity;
		carSize *= pixelDensity;
		linePadding *= pixelDensity;

		linePaint = new Paint();
		linePaint.setColor(ContextCompat.getColor(context, R.color.accent));

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_medium));

		textBoldPaint = new Paint();
		textBoldPaint.setAntiAlias(true);
		textBoldPaint.setColor(textPaint.getColor());
		textBoldPaint.setTextSize(textPaint.getTextSize());
		textBoldPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));


		// The model reads surfaceType and tyreDepth from fields, so they are set to the best case,
		// then to the worst case, and then restored to the defaults; tyreType stays summer
		// throughout.
		surfaceType = SurfaceType.normal;
		tyreDepth = 8;
		minReactDistance = getReactionDistance(MIN_SPEED);
		minBreakDistance = getBreakingDistance(MIN_SPEED);

		surfaceType = SurfaceType.ice;
		tyreDepth = 0;
		maxReactDistance = getReactionDistance(MAX_SPEED);
		maxBreakDistance = getBreakingDistance(MAX_SPEED);

		surfaceType = SurfaceType.normal;
		tyreDepth = 4;

		reactLine = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.line_dashed));
		breakLine = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.line_full));
		car = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.line_car));

		carSpeed = 50f;
		initInvalidatation();
	}

	// waits until the view has been laid out before computing distances
	void initInvalidatation(){
		// notifyDistance derives the line length from getWidth(), and before layout a width of 0
		// would give a negative length, so the check reposts itself on each message-loop turn
		// until a width exists.
		if(getWidth() <= 0){
			post(new Runnable() {
				@Override
				public void run() {
					initInvalidatation();
				}
			});
		} else{
			setSpeed(carSpeed, false);
		}
	}

	/**
	 * Quadratic in speed: at 45 km/h it gives 21.75 − 3.375 − 6 = 12.375 m, and at 80 km/h it
	 * gives 38.67 − 10.67 − 6 = 22 m.
	 */
	float getReactionDistance(float speedKmH){
		return (float)Math.abs(speedKmH * 29 / 60 - (speedKmH * speedKmH) / 600 - 6);
	}

	float getBreakingDistance(float speedKmH){
		// speedRatio maps 45..80 km/h onto 0..1, and depthRatio maps a tread depth of 0..8 onto
		// 0..1.
		float speedRatio = speedKmH - MIN_SPEED;
		speedRatio /= MAX_SPEED - MIN_SPEED;

		float depthRatio = tyreDepth /8f;

		float a = 1f + (1f - depthRatio) * 0.5f, b = 20f + tyreDepth, div2 = tyreDepth * speedRatio;
		// linear takes a's value before the ice branch changes a, so on ice the linear term still
		// uses the first coefficient.
		float linear = a;
		float div = 200f;

		if(surfaceType == SurfaceType.wet){
			linear = 7f + 1.25f * (1f - depthRatio);
			div2 = tyreDepth * speedRatio + 11f;

			if(tyreType == TyreType.winter)
				div = 250f;
		} else if(surfaceType == SurfaceType.ice){
			a = 7f + 1.5f * (1f - depthRatio);
			b = 3f - speedRatio * 0.5f - (1f - depthRatio) * 0.5f;
			div2 = tyreDepth * depthRatio * 3f + 11f;

			div = tyreType == TyreType.winter ? 500f : 300f;
		}

		// On a normal surface with depth 4 at 45 km/h, a = linear = 1.25, b = 24 and div2 = 0, so
		// the result is 1.25·2025/200 + 1.25·45/24 = 12.66 + 2.34 = 15 m.
		return (float)Math.abs(a * speedKmH * speedKmH / div + linear * speedKmH / b - div2);
	}

	public void setSpeedRatio(float speedRatio){
		// speedRatio is a percentage here, so 50 gives 45 + 0.5·35 = 62.5 km/h; getSpeedRatio
		// returns the same position as a 0..1 fraction.
		float speed = MIN_SPEED + 0.01f * speedRatio * (MAX_SPEED - MIN_SPEED);
		setSpeed( speed, false );
	}

	public void setSpeed(float speedKmH, boolean animate){
		if(speedKmH < MIN_SPEED)
			carSpeed = MIN_SPEED;
		else if(speedKmH > MAX_SPEED)
			carSpeed = MAX_SPEED;
		else
			carSpeed = speedKmH;

		// Both distances are divided by the worst-case sum, so the worst case fills the line
		// length, and any value below the best case is raised to it.
		float breakDistance = getBreakingDistance(carSpeed), reactDistance = getReactionDistance(carSpeed);
		float max = maxReactDistance + maxBreakDistance;
		if(reactDistance < minReactDistance)
			reactDistance = minReactDistance;
		if(breakDistance < minBreakDistance)
			breakDistance = minBreakDistance;

		// Truncated rather than rounded for the labels, so 12.9 m shows as 12 m.
		valueBreakDist = (int)breakDistance;
		valueReactDist = (int)reactDistance;

		notifyDistance( reactDistance / max, breakDistance / max, animate );
	}

	public void setTyreType(TyreType type) {
		tyreType = type;
		// Tyre and surface changes animate the bars, while setTyreDepth and setSpeedRatio redraw
		// at once.
		setSpeed(carSpeed, true);
	}

	public void setSurfaceType(SurfaceType type) {
		surfaceType = type;
		setSpeed(carSpeed, true);
	}

	public void setTyreDepth(float depth) {
		tyreDepth = depth;
		setSpeed(carSpeed,false);
	}

	public float getSpeedRatio(){
		return (carSpeed - MIN_SPEED) / (MAX_SPEED - MIN_SPEED);
	}

	public float getSpeedRatio(float speed){
		return (speed - MIN_SPEED) / (MAX_SPEED - MIN_SPEED);
	}

	public float getCurrentSpeed() {
		return carSpeed;
	}

	void notifyDistance(float reactRatio, float breakRatio, boolean anim){
		// Four paddings are left out: two before the reaction border and two for the car, which
		// overhangs past the end. With a full line, borderEnd is width − 2·padding, so the car
		// reaches the view's right edge.
		float lineLength = getWidth() - padding * 4;
		requiredReactDist = lineLength * reactRatio;
		requiredBreakDist = lineLength * breakRatio;

		// A running animation is cancelled first so that two animations never step the same fields
		// at once.
		if(activeAnimation != null){
			activeAnimation.cancel();
			activeAnimation = null;
		}

		if(anim){
			Animation animation = new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation t) {
					// Each frame closes the given fraction of the remaining gap instead of
					// interpolating from a fixed start. For example, a current value of 100 with a
					// target of 200 at interpolatedTime 0.5 gives 150, and at time 1 the value
					// lands on the target.
					currentReactDist += (requiredReactDist - currentReactDist) * interpolatedTime;
					currentBreakDist += (requiredBreakDist - currentBreakDist) * interpolatedTime;
					invalidate();
				}
				@Override
				public boolean willChangeBounds(){
					return true;
				}
			};
			animation.setDuration(250);
			activeAnimation = animation;
			startAnimation(animation);
		} else {
			currentReactDist = requiredReactDist;
			currentBreakDist = requiredBreakDist;
			invalidate();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		float borderReactX = padding * 2;
		float borderBreakX = borderReactX + currentReactDist;
		float borderEnd = borderBreakX + currentBreakDist;
		float middleStartY = borderHeight + midPadding;

		// Layout previews have no real distances, so fixed 320-pixel segments are drawn instead.
		if(isInEditMode()){
			borderBreakX = 320;
			borderEnd = borderBreakX + 320;
		}

		// Top row: a reaction bracket from the left border to where braking starts, with its label
		// and metres drawn above the bracket line.
		canvas.drawRect(borderReactX, 0, borderReactX + lineWidth, borderHeight, linePaint);
		canvas.drawRect(borderReactX, borderHeight - borderOffset, borderBreakX, borderHeight - borderOffset + lineWidth, linePaint);
		canvas.drawText(reactionLabel, padding + borderReactX, borderHeight - borderOffset - padding, textPaint);
		canvas.drawText(valueReactDist + " m", borderReactX + textPaint.measureText(reactionLabel) + padding * 2, borderHeight - borderOffset - padding, textBoldPaint);
		canvas.drawRect(borderBreakX, borderHeight - borderOffset, borderBreakX + lineWidth, borderHeight - borderOffset + borderOffset, linePaint);

		// Middle row: a dashed line for reaction, then a full line for braking that stops two
		// paddings before borderEnd, so it ends under the car, whose right edge sits two paddings
		// past borderEnd.
		reactLine.setBounds((int)(padding * 2), (int)(middleStartY + linePadding), (int)borderBreakX, (int)(middleHeight + middleStartY + linePadding));
		reactLine.draw(canvas);
		breakLine.setBounds((int)borderBreakX, (int)(middleStartY + linePadding), (int)(borderEnd - padding * 2), (int)(middleHeight + middleStartY + linePadding));
		breakLine.draw(canvas);
		car.setBounds((int)(borderEnd - carSize + padding * 2), (int)(middleStartY), (int)(borderEnd + padding * 2), (int)(middleStartY + middleHeight));
		car.draw(canvas);

		// Bottom row, below the middle row: a bracket spanning only the braking distance, with its
		// label drawn below the bracket line.
		middleStartY = borderHeight + middleHeight + midPadding * 2;

		canvas.drawRect(borderBreakX, middleStartY, borderBreakX + lineWidth, middleStartY + borderHeight, linePaint);
		canvas.drawRect(borderBreakX, middleStartY + borderOffset, borderEnd, middleStartY + borderOffset + lineWidth, linePaint);
		canvas.drawText(breakingLabel, padding + borderBreakX, middleStartY + borderOffset + padding + textPaint.getTextSize() - 2, textPaint);
		canvas.drawText(valueBreakDist + " m", borderBreakX + textPaint.measureText(breakingLabel) + padding * 2, middleStartY + borderOffset + padding + textPaint.getTextSize() - 2, textBoldPaint);
		canvas.drawRect(borderEnd - lineWidth, middleStartY + borderOffset - borderOffset, borderEnd, middleStartY + borderOffset, linePaint);
	}
}
