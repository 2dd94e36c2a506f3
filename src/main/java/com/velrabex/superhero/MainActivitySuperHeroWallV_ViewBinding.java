/*
 * Binds the main activity's cross-promotion layout and grid to its fields by view ID, and clears
 * them again on unbind.
 */
package com.velrabex.superhero;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivitySuperHeroWallV_ViewBinding implements Unbinder {
  private MainActivitySuperHeroWallV target;

  @UiThread
  public MainActivitySuperHeroWallV_ViewBinding(MainActivitySuperHeroWallV target) {
    // Searches from the window's decor view, so the layout must already be set, as setContentView
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivitySuperHeroWallV_ViewBinding(MainActivitySuperHeroWallV target, View source) {
    this.target = target;

    // Required lookups throw if the ID is absent from the layout; the string names the field in
    // that error.
    target.mCrossPromotionLayout = Utils.findRequiredView(source, R.id.crossPromotionLayout, "field 'mCrossPromotionLayout'");
    target.mCrossPromotionGridView = Utils.findRequiredViewAsType(source, R.id.crossPromotionGridView, "field 'mCrossPromotionGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivitySuperHeroWallV target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCrossPromotionLayout = null;
    target.mCrossPromotionGridView = null;
  }
}
