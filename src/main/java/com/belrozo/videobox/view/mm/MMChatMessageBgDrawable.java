package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.Arrays;

/**
 * A chat bubble: a rounded rectangle in the given colour (0: grey for an incoming message, blue for
 * one of mine), inset by the four margins; without onlyMessageShow a sender header sits above it,
 * so the top corner on the sender's side (left when incoming, right when mine) is square.
 */
public class MMChatMessageBgDrawable extends Drawable {

	private static final int COLOR_INCOMING = 0xFFEDEDF4;
	private static final int COLOR_MINE = 0xFF2D8CFF;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float[] mRadii = new float[8];
	private final int mMarginLeft, mMarginTop, mMarginRight, mMarginBottom;

	public MMChatMessageBgDrawable(Context context, int color, boolean onlyMessageShow,
			boolean isIncoming, int marginLeft, int marginTop, int marginRight, int marginBottom) {
		mPaint.setColor(color != 0 ? color : (isIncoming ? COLOR_INCOMING : COLOR_MINE));
		// 8 dp in pixels: at density 2.0 the radius is 16 px.
		float radius = 8 * context.getResources().getDisplayMetrics().density;
		Arrays.fill(mRadii, radius);
		if (!onlyMessageShow) {
			// mRadii holds x/y pairs for top-left, top-right, bottom-right, bottom-left, so index
			// 0 or 2 starts the pair zeroed here.
			int corner = isIncoming ? 0 : 2; // top-left or top-right
			mRadii[corner] = mRadii[corner + 1] = 0;
		}
		mMarginLeft = marginLeft;
		mMarginTop = marginTop;
		mMarginRight = marginRight;
		mMarginBottom = marginBottom;
	}

	@Override
	public void draw(Canvas canvas) {
		// A new rect and path on each draw, from the current bounds, so bound changes need no
		// extra handling.
		RectF rect = new RectF(getBounds());
		rect.left += mMarginLeft;
		rect.top += mMarginTop;
		rect.right -= mMarginRight;
		rect.bottom -= mMarginBottom;
		Path path = new Path();
		path.addRoundRect(rect, mRadii, Path.Direction.CW);
		canvas.drawPath(path, mPaint);
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		mPaint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// Translucent because the corners and the margins are left undrawn.
		return PixelFormat.TRANSLUCENT;
	}
}
