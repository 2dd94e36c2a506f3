/*
 * Assigns the gallery activity's four view fields from views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, while the other
 * searches any root it is given. findRequiredViewAsType throws when an id is missing or the view
 * has a different type, so a layout without these views fails during binding.
 */
package com.velrabex.superhero;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GalleryActivitySuperHeroWallSuperHeroWallVV_ViewBinding implements Unbinder {
  private GalleryActivitySuperHeroWallSuperHeroWallVV target;

  @UiThread
  public GalleryActivitySuperHeroWallSuperHeroWallVV_ViewBinding(GalleryActivitySuperHeroWallSuperHeroWallVV target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivitySuperHeroWallSuperHeroWallVV_ViewBinding(GalleryActivitySuperHeroWallSuperHeroWallVV target,
      View source) {
    this.target = target;

    target.mImageListLayout = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'mImageListLayout'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBannerContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryActivitySuperHeroWallSuperHeroWallVV target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once unbound.
    target.mImageListLayout = null;
    target.mToolbar = null;
    target.mImageView = null;
    target.mBannerContainer = null;
  }
}
