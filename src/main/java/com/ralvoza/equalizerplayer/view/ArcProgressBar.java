/*
 * A circular dial control that holds an angle from 0 to 360 degrees and changes it as the user
 * drags around a centre point. Drawing is done in layers: a filled circle, a pie sector textured
 * with the ring image, the base image, and the knob placed on a circle at the current angle.
 * setImageResources loads the ring and knob images and the knob radius that updateShader and
 * onDraw rely on, so it needs to run before the view is laid out or drawn. Values can be set and
 * read on a 0 to 1000 scale, and a LevelListener is told of 0 to 100 level changes from onDraw.
 */
package com.ralvoza.equalizerplayer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralvoza.equalizerplayer.R;

import unnamed.DensityUtils;
import unnamed.LevelListener;

public class ArcProgressBar extends View {

	private Bitmap baseBitmap;// 唱碟底图
	private Bitmap ringBitmap;// 进度条图
	private Bitmap knobBitmap;// 滑块图

	private final int fallbackResId = R.drawable.default_circle_progress_bar_bg;// 默认底图
	int defaultResId;// 默认的底图
	private int ringResId;// 进度条资源Id

	private int knobResId;// 滑块资源Id

	/**
	 * Filled by updateShader with the ring image's bounds centred in the view; drawArc uses it as
	 * the pie's bounding box.
	 */
	private RectF arcRect;// 绘制进度条用
	private int primaryColor = Color.parseColor("#0099ff");// 默认进度条颜色
	private float angle = 0;// 进度条角度

	private Paint shaderPaint;
	private Paint circlePaint;

	private float touchX;// 触摸点坐标
	private float touchY;// 触摸点坐标
	/**
	 * Angle of the previous touch point; moves add only the change from this, so the value never
	 * jumps to where the finger lands.
	 */
	private float lastAngle;// 每次重绘前角度

	/**
	 * Distance from the view centre to the knob centre, set in setImageResources.
	 */
	float radius;// 中心点到滑块的距离
	/**
	 * Pivot used for touch angles; set once to half the base image's diagonal, not taken from the
	 * view size.
	 */
	float centerY,centerX;// 中心点坐标
	private float baseWidth, baseHeight;// 底图width height
	double diagonal;// 底图对角线
	int knobX;// 滑块坐标
	int knobY;// 滑块坐标
	private int pendingValue = 0;
	private float degree = .0f;

	private LevelListener percentChangeListener;// 调音值变化接口
	private boolean touching = false;// 是否正在滑动
	private boolean enabled = true;// 是否可以滑动
	/**
	 * Last level sent to the listener, 0 to 100.
	 */
	private int percent = 0;// level

	public ArcProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ArcProgressView);
		defaultResId = a.getResourceId(R.styleable.ArcProgressView_progressBg, R.drawable.default_circle_progress_bar_bg);
		ringResId = a.getResourceId(R.styleable.ArcProgressView_progressOnBg, R.drawable.default_ring_progress_bar_bg);
		a.recycle();

		shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		shaderPaint.setAntiAlias(true);
		shaderPaint.setFilterBitmap(true);

		circlePaint = new Paint();
		circlePaint.setStyle(Paint.Style.FILL);
		circlePaint.setAntiAlias(true);
		shaderPaint.setFilterBitmap(true);

		arcRect = new RectF();

		// The base image is decoded once; its width fixes the measured size and the knob radius.
		baseBitmap = BitmapFactory.decodeResource(getResources(), defaultResId);
		baseWidth = baseBitmap.getWidth();
		baseHeight = baseBitmap.getHeight();
		// Example: a 300 x 400 base image gives a diagonal of 500, so the touch pivot is (250,
		// 250).
		diagonal = Math.sqrt(baseWidth * baseWidth + baseHeight * baseHeight);
		centerX = centerY = (float) (diagonal / 2);

	}

	/**
	 * 计算角度
	 * 
	 * @param centerX
	 *            中心点x坐标
	 * @param centerY
	 *            中心点y坐标
	 * @param touchX
	 *            触摸点x坐标
	 * @param touchY
	 *            触摸点y坐标
	 * @return 想对坐标系0度开始的角度
	 */
	private float angleOf(float centerX, float centerY, float touchX, float touchY) {
		float tanvalue;
		double angle;
		float dx = touchX - centerX;
		float dy = touchY - centerY;

		// Straight below the pivot gives 90; straight above it, or the pivot itself, gives -90
		// rather than 270, and the wrap in onTouchEvent absorbs that jump.
		if (dx == 0) {
			if (dy > 0)
				angle = Math.PI / 2;
			else
				angle = -Math.PI / 2;
		} else {
			// The quadrant comes from the signs of dx and dy; since screen y grows downward,
			// angles grow clockwise. Example: dx = -10, dy = 10 gives 180 - 45 = 135.
			tanvalue = Math.abs(dy / dx);
			if (dx > 0) {
				if (dy >= 0)
					angle = Math.atan(tanvalue);
				else
					angle = Math.PI * 2 - Math.atan(tanvalue);
			} else {
				if (dy >= 0)
					angle = Math.PI - Math.atan(tanvalue);
				else
					angle = Math.PI + Math.atan(tanvalue);
			}
		}

		return (float) (angle * 180 / Math.PI);
	}

	// 更新数据
	private void updateShader() {
		// Maps the ring image's rectangle to a same-sized rectangle centred in the view, so the
		// shader only translates the image; the same mapping fills arcRect. Example: view width
		// 400, ring width 300 gives a left edge of 50.
		Matrix matrix = new Matrix();
		float l = ringBitmap.getWidth();
		float h = ringBitmap.getHeight();
		RectF src = new RectF(0, 0, l, h);
		RectF bound = new RectF((getWidth() - l) / 2, (getHeight() - h) / 2,
				(getWidth() + l) / 2, (getHeight() + h) / 2);
		matrix.setRectToRect(src, bound, Matrix.ScaleToFit.CENTER);
		Shader shader = new BitmapShader(ringBitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		shaderPaint.setShader(shader);
		matrix.mapRect(arcRect, src);
	}

	// 通知值变化
	private void notifyPercentChange() {
		// Turns the angle into a 0 to 100 level, truncated; 90 degrees gives 25. The listener
		// fires only when the level changes, and only when the view draws.
		int newPercent = (int) (angle / 3.6f);
		if (newPercent != percent) {
			percent = newPercent;
			if (percentChangeListener != null) {
				percentChangeListener.onLevelChanged(percent);
			}
		}
	}

	// 滑块未滑动状态
	private void setKnobNormal() {
		// Replaces whatever knob image setImageResources chose with this fixed drawable on every
		// release.
		knobBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.circle_knob_n);
	}

	// 滑块滑动状态
	private void setKnobPressed() {
		knobBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.circle_knob_p);
	}

	/** 设置进度条图和滑块图 */
	public void setImageResources(int ringResId, int knobResId) {
		this.ringResId = ringResId;
		this.knobResId = knobResId;

		// The enabled flag is only read here, so a later setEnable call changes the images only
		// when this method runs again.
		if (enabled) {
			ringBitmap = BitmapFactory.decodeResource(getResources(),
					ringResId);
			knobBitmap = BitmapFactory.decodeResource(getResources(),
					knobResId);
		} else {
			ringBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.default_circle_progress_bar_bg);
			knobBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.circle_knob_disable);
		}

		// Knob path radius is half the base image width less 20 dp.
		radius = (float) (baseWidth - DensityUtils.dpToPx(getContext(), 20)) / 2;
		// Needs the ring image just loaded, so it comes after the decoding above.
		updateShader();
		invalidate();
	}

	/** 获取角度值 */
	public float getDegree() {
		return angle;
	}

	/** 获取level值 */
	public int getValue() {
		// Scales 0 to 360 degrees onto 0 to 1000; 90 degrees gives 250. This is the inverse of
		// setValue, apart from truncation.
		int degree = (int) (angle / 360 * 1000);
		return degree;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (baseBitmap == null)
			return;
		notifyPercentChange();
		// Adding 90 puts angle 0 straight below the centre, and the knob then moves clockwise; 90
		// degrees places it left of the centre.
		knobX = (int) (getWidth() / 2 + radius * Math.cos((angle + 90)
				* Math.PI / 180));
		knobY = (int) (getHeight() / 2 + radius * Math.sin((angle + 90)
				* Math.PI / 180));

		// Layers below are drawn in order: the coloured circle, then a pie starting at 85 + angle
		// and sweeping 360 - angle degrees of the ring image, then the base image, then the knob.
		// As the angle grows the pie shrinks and more of the coloured circle shows.
		if (!enabled) {
			circlePaint.setColor(Color.parseColor("#818181"));
		} else {
			circlePaint.setColor(primaryColor);
		}
		// 画背景圆
		canvas.drawCircle(getWidth() / 2, getHeight() / 2,
				ringBitmap.getWidth() / 2, circlePaint);
		// 画进度条（ring）
		canvas.drawArc(arcRect, 85 + angle, 360f - angle, true, shaderPaint);
		// 画底图（base）
		canvas.drawBitmap(baseBitmap, (getWidth() - baseWidth) / 2,
				(getHeight() - baseHeight) / 2, null);
		// 画滑块（knob）
		if (knobBitmap != null)
			canvas.drawBitmap(knobBitmap, knobX - knobBitmap.getWidth() / 2,
					knobY - knobBitmap.getHeight() / 2, null);

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Recentres the ring shader and arcRect whenever the view is laid out.
		updateShader();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's size limits; the view is always square, 100 px larger than the base
		// width. A 300 px base gives 400 x 400.
		setMeasuredDimension((int) baseWidth + 100, (int) baseWidth + 100);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false when disabled leaves the touch to other views.
		if (!enabled)
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			touchX = event.getX();
			touchY = event.getY();
			// Only records the starting angle; the value changes on later moves.
			lastAngle = angleOf(centerX, centerY, touchX, touchY);
			setKnobPressed();
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			touchX = event.getX();
			touchY = event.getY();
			float angleNew = angleOf(centerX, centerY, touchX, touchY);
			// Crossing the 0/360 line would give a jump of nearly a full turn. Example: last 350,
			// new 5 gives -345, corrected to +15.
			float delta = angleNew - lastAngle;
			if (delta < -270)
				delta += 360;
			else if (delta > 270)
				delta -= 360;
			lastAngle = angleNew;
			// The value stops at the ends rather than wrapping past 0 or 360.
			angle += delta;

			if (angle > 360) {
				angle = 360;
			}
			if (angle < 0) {
				angle = 0;
			}

			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			setKnobNormal();
			touching = false;
			break;
		}

		return true;
	}

	/** 设置是否可以滑动 */
	public void setEnable(boolean f) {
		// Does not redraw or reload images; it only blocks touches and greys the circle on the
		// next draw.
		enabled = f;
	}

	/** 设置弧形进度条颜色 */
	public void setPrimarycolor(int primaryColor) {
		// Takes effect on the next draw.
		this.primaryColor = primaryColor;
	}

	/** 设置level值 */
	public void setValue(int value) {
		// Input is on the 0 to 1000 scale and is not clamped; 500 gives 180 degrees. The listener
		// hears of it on the next draw.
		angle = 360 * (value * 1f / 1000f);
		invalidate();
	}

	/** 实现调音值变化接口 */
	public void setOnPercentChangeListener(LevelListener l) {
		percentChangeListener = l;
	}
}
