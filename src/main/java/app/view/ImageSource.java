/*
 * Image taken from a resource id or a bitmap, with getters for each kind, plus a static helper
 * that puts a drawable into an ImageView.
 */
package app.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.drawable.DrawableWrapper;
import app.ui.DrawableUtils;

public abstract class ImageSource {

    private Bitmap bitmap;
    private Drawable drawable;
    /**
     * -1 means no resource id, so the bitmap constructor leaves it at -1.
     */
    private int resId = -1;
    private Uri uri;

    public ImageSource(int resId) {
        this.resId = resId;
    }

    public ImageSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * With a mask and crop, the drawable is wrapped in a DrawableWrapper with the mask, size and
     * scale. With a mask but no crop, DrawableUtils.createStateDrawable combines the two. With
     * crop alone, the wrapper is built without a mask. Otherwise the drawable is set unchanged. A
     * null drawable ignores every other argument and hides the view. imageView must be non-null in
     * every branch.
     */
    public static void applyImage(Drawable originalDrawable, int size, Drawable maskDrawable, int scale, boolean crop, ImageView imageView) {
        if (originalDrawable != null) {
            if (maskDrawable != null) {
                if (crop) {
                    imageView.setImageDrawable(new DrawableWrapper(originalDrawable, maskDrawable, size, scale));
                } else {
                    imageView.setImageDrawable(DrawableUtils.createStateDrawable(originalDrawable, maskDrawable));
                }
            } else {
                if (crop) {
                    imageView.setImageDrawable(new DrawableWrapper(originalDrawable, size, scale));
                } else {
                    imageView.setImageDrawable(originalDrawable);
                }
            }

            // Set after the image, so a view hidden by an earlier null call shows again.
            imageView.setVisibility(View.VISIBLE);

        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getResId() {
        return resId;
    }

    public Uri getUri() {
        return uri;
    }
}
