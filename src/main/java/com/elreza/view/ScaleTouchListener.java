/*
 * Drives panning, pinch zoom and tap handling for a ScaleImageView by reading and writing that
 * view's fields. With scale type CENTER it only turns a finger lift into message 0 on the view's
 * handler. Otherwise it feeds the view's scaleDetector, refreshes the matrix values and updates
 * touchMode and the saved points for each action. touchMode is 1 for a one-finger drag, 2 for a
 * pinch and 0 after a lift. The listener then applies imageMatrix and redraws, and returns false
 * so the view's own touch handling still receives each event.
 */
package com.elreza.view;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.elreza.utils.AppUtils;

import java.util.Timer;

class ScaleTouchListener implements View.OnTouchListener {
	final ScaleImageView view;
	ScaleTouchListener(ScaleImageView view) {
		this.view = view;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 多手指操作
		MotionEventWrapper wrapper = MotionEventWrapper.create(event);
		if (view.getScaleType() == ImageView.ScaleType.CENTER) {
			switch (wrapper.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				// click event
				view.handler.sendEmptyMessage(0);
			default:
				break;
			}
		} else {

			// When a detector exists it sees every event first, and the manual pinch branch under
			// ACTION_MOVE is skipped.
			if (view.scaleDetector != null) {
				((TwoFingerGestureDetector) view.scaleDetector)
						.onTouchEvent((MotionEvent) event);
			}
			view.readMatrixValues();
			PointF curr = new PointF(wrapper.getX(), wrapper.getY());
			long currentTime;

			switch (wrapper.getAction() & MotionEvent.ACTION_MASK) {
			// 首次按下屏幕

			case MotionEvent.ACTION_DOWN:
				view.flinging = false;
				view.savedMatrix.set(view.imageMatrix);
				view.downPoint.set(wrapper.getX(), wrapper.getY());
				view.midPoint.set(view.downPoint);
				view.touchMode = 1;
				break;
			// 多个手指按在屏幕上

			case MotionEvent.ACTION_POINTER_DOWN:
				view.defaultScale = view.spacing(wrapper);
				// A pinch starts only when the fingers are more than 10 dp apart; closer pointers
				// leave the mode unchanged.
				if (view.defaultScale > AppUtils.dpToPx(10f)) {
					view.savedMatrix.set(view.imageMatrix);
					view.computeMidPoint(view.lastPoint, wrapper);
					view.touchMode = 2;
				}
				break;
			// 离开屏幕

			case MotionEvent.ACTION_POINTER_UP:
				view.touchMode = 0;
				view.flingSpeed = 0;
				view.savedMatrix.set(view.imageMatrix);
				view.defaultScale = view.spacing(wrapper);
				break;
			// 离开最后一个手指

			case MotionEvent.ACTION_UP:
				view.flinging = true;
				view.touchMode = 0;
				int xDistance = (int) Math.abs(wrapper.getX()
						- view.midPoint.x);
				int yDistance = (int) Math.abs(wrapper.getY()
						- view.midPoint.y);
				// A lift within tapSlop of the down point is a tap. A tap more than 400 ms after
				// the previous one schedules FlingTask in 450 ms. A second tap inside 400 ms
				// cancels that and toggles zoom: at scale 1 the image doubles around the tap
				// point. Otherwise it scales by minScale / currentScale about the view centre,
				// e.g. currentScale 2.5 with minScale 1 gives 0.4.
				if (xDistance < ScaleImageView.tapSlop
						&& yDistance < ScaleImageView.tapSlop) {
					currentTime = System.currentTimeMillis();
					if (currentTime - view.flingStartTime > 400) {
						view.flingStartTime = currentTime;
						view.flingTimer = new Timer();
						view.flingTimer.schedule(view.new FlingTask(), 450);
					} else {
						view.flingStartTime = 0;
						if (view.flingTimer != null) {
							view.flingTimer.cancel();
						}
						if (view.currentScale == 1) {
							view.imageMatrix.postScale(2, 2, view.midPoint.x,
									view.midPoint.y);
							view.currentScale = 2;
						} else {
							view.imageMatrix.postScale(view.minScale
									/ view.currentScale, view.minScale
									/ view.currentScale, view.viewWidth / 2F,
									view.viewHeight / 2F);
							view.currentScale = view.minScale;
						}
						view.updateOverflow();
						view.translateBy(0, 0);
					}
					if (view.currentScale == view.minScale) {
						view.centerImage();
					}
				}
				break;
				// 手指移动

			case MotionEvent.ACTION_MOVE:
				view.flinging = false;
				if (view.touchMode == 1) {
					float dx = curr.x - view.downPoint.x, dy = curr.y
							- view.downPoint.y;
					currentTime = System.currentTimeMillis();
					// Pixels moved per millisecond since the previous move, damped by 0.9; e.g. 30
					// px over 10 ms gives 2.7.
					view.flingSpeed = (float) view.distance(curr,
							view.downPoint)
							/ (currentTime - view.lastTapTime)
							* 0.9F;
					view.lastTapTime = currentTime;
					view.translateBy(dx, dy);
					view.flingDirection.set(dx, dy);
					view.downPoint.set(curr.x, curr.y);
				} else if (view.scaleDetector == null
						&& view.touchMode == 2) {
					float newDistance = view.spacing(wrapper);
					if (event.getPointerCount() < 2) {
						break;
					}
					// A spacing change under 10 dp or over 50 dp since the last applied step is
					// ignored, so both jitter and sudden jumps leave the scale alone.
					if (AppUtils.dpToPx(10f) > Math.abs(view.defaultScale
							- newDistance)) {
						break;
					}
					if (Math.abs(view.defaultScale - newDistance) > AppUtils
							.dpToPx(50f)) {
						break;
					}
					// The ratio is clamped through currentScale; e.g. currentScale 2.8, maxScale 3
					// and ratio 1.15 give 3.22, so currentScale becomes 3 and scale becomes 3 /
					// 2.8, about 1.07.
					float scale = newDistance / view.defaultScale;
					view.defaultScale = newDistance;
					float oldScale = view.currentScale;
					view.currentScale *= scale;
					if (view.currentScale > view.maxScale) {
						view.currentScale = view.maxScale;
						scale = view.maxScale / oldScale;
					} else if (view.currentScale < view.minScale) {
						view.currentScale = view.minScale;
						scale = view.minScale / oldScale;
					}
					view.updateOverflow();
					// If the scaled image fits the view in either dimension, it scales about the
					// view centre and is recentred when shrinking; otherwise it scales about the
					// fingers' midpoint.
					if (view.baseWidth * view.currentScale <= view.viewWidth
							|| view.baseHeight * view.currentScale <= view.viewHeight) {
						view.imageMatrix.postScale(scale, scale,
								view.viewWidth / 2F, view.viewHeight / 2F);
						if (scale < 1) {
							view.readMatrixValues();
							if (scale < 1) {
								view.centerImage();
							}
						}
					} else {
						PointF midpoint = view.getMidPoint(wrapper);
						view.imageMatrix.postScale(scale, scale, midpoint.x,
								midpoint.y);
						view.readMatrixValues();
						// When shrinking, shifts the image so translateX stays within
						// -overflowX..0 and translateY within -overflowY..0; e.g. translateX -350
						// with overflowX 300 moves it right by 50.
						if (scale < 1) {
							if (view.translateX < -view.overflowX) {
								view.imageMatrix.postTranslate(
										-(view.translateX + view.overflowX),
										0.0F);
							} else if (view.translateX > 0) {
								view.imageMatrix.postTranslate(
										-view.translateX, 0.0F);
							}
							if (view.translateY < -view.overflowY) {
								view.imageMatrix
										.postTranslate(
												0.0F,
												-(view.translateY + view.overflowY));
							} else if (view.translateY > 0) {
								view.imageMatrix.postTranslate(0.0F,
										-view.translateY);
							}
						}
					}
					view.updateEdgeFlags();
				}
				break;
			}
			view.setImageMatrix(view.imageMatrix);
			view.invalidate();
		}
		return false;
	}
}
