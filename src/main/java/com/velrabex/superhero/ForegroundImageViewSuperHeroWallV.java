/*
 * An ImageView whose setForegroundResource loads a drawable resource through its context and sets
 * it as the view's foreground, so the drawable is drawn over the image.
 */
package com.velrabex.superhero;

import android.content.Context;
import android.widget.ImageView;

/**
 * Thumbnail that draws a drawable, such as the lock, over its image.
 */
public class ForegroundImageViewSuperHeroWallV extends ImageView {

    public ForegroundImageViewSuperHeroWallV(Context context) {
        super(context);
    }

    public void setForegroundResource(int resId) {
        setForeground(getContext().getDrawable(resId));
    }
}
