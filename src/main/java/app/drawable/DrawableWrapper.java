package app.drawable;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Crops a drawable to a square of size pixels, drawn at scale percent of that square and centred;
 * a mask, when given, is drawn over it at the full square.
 */
public class DrawableWrapper extends android.graphics.drawable.DrawableWrapper {

    private final Drawable mask;
    private final int size;
    private final int scale;

    public DrawableWrapper(Drawable drawable, Drawable mask, int size, int scale) {
        super(drawable);
        this.mask = mask;
        this.size = size;
        this.scale = scale;
    }

    public DrawableWrapper(Drawable drawable, int size, int scale) {
        this(drawable, null, size, scale);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int inset = bounds.width() * (100 - scale) / 200;
        canvas.save();
        canvas.clipRect(bounds);
        getDrawable().setBounds(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        getDrawable().draw(canvas);
        canvas.restore();
        if (mask != null) {
            mask.setBounds(bounds);
            mask.draw(canvas);
        }
    }
}
