// Stand-in for the sticker view library (not served): holds the stickers added to the picture and
// draws them over its children, so a capture of the picture holds them.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private final List<DrawableSticker> stickers = new ArrayList<>();
    private final Paint handlePaint = new Paint();
    private boolean locked;
    private boolean constrained;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(4);
        handlePaint.setColor(Color.WHITE);
    }

    /** Locked stickers are drawn without the handle around the current one. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** Keeps stickers inside the view, scaling down one that is larger. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
        invalidate();
    }

    /** Adds a sticker in the middle of the view; it becomes the current one. */
    public void addSticker(DrawableSticker sticker) {
        stickers.add(sticker);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Rect bounds = null;
        for (DrawableSticker sticker : stickers) {
            Drawable drawable = sticker.getDrawable();
            float w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
            float h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
            if (constrained && (w > getWidth() || h > getHeight())) {
                float scale = Math.min(getWidth() / w, getHeight() / h);
                w *= scale;
                h *= scale;
            }
            int left = Math.round((getWidth() - w) / 2), top = Math.round((getHeight() - h) / 2);
            bounds = new Rect(left, top, left + Math.round(w), top + Math.round(h));
            drawable.setBounds(bounds);
            drawable.draw(canvas);
        }
        if (!locked && bounds != null) {
            canvas.drawRect(bounds, handlePaint);
        }
    }
}
