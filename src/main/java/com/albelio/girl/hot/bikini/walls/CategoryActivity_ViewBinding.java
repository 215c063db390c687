/*
 * Fills CategoryActivity's list and empty-state fields from its views and nulls them again on
 * unbind. The one-argument constructor searches the whole window, and the two-argument one
 * searches any root view it is given.
 */
package com.albelio.girl.hot.bikini.walls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albelio.girl.hot.bikini.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

/**
 * Binds the category list and its empty-state text from the decor view; a missing id or wrong type
 * throws here.
 */
public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
    this.target = target;

    target.mRecyclerView_walls = Utils.findRequiredViewAsType(source, R.id.recycler_walls, "field 'mRecyclerView_walls'", FastScrollRecyclerView.class);
    target.no_category = Utils.findRequiredViewAsType(source, R.id.no_category, "field 'no_category'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity target = this.target;
    // Because target is cleared on the first unbind, a second unbind throws; nulling the
    // activity's fields stops it holding the views afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView_walls = null;
    target.no_category = null;
  }
}
