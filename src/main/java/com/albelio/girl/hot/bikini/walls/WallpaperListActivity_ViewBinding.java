/*
 * Wires WallpaperListActivity's three annotated fields to views found under a source view. By
 * default that source is the window's decor view. Each lookup demands a view of the stated type,
 * and the field name string is passed along for the failure message. unbind clears the fields and
 * may run only once.
 */
package com.albelio.girl.hot.bikini.walls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albelio.girl.hot.bikini.R;

public class WallpaperListActivity_ViewBinding implements Unbinder {
  private WallpaperListActivity target;

  @UiThread
  public WallpaperListActivity_ViewBinding(WallpaperListActivity target) {
    // The decor view is the root of the whole window, so every view in the content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WallpaperListActivity_ViewBinding(WallpaperListActivity target, View source) {
    this.target = target;

    target.grid_walls = Utils.findRequiredViewAsType(source, R.id.grid_walls, "field 'grid_walls'", GridView.class);
    target.no_wallpaper = Utils.findRequiredViewAsType(source, R.id.no_wallpaper, "field 'no_wallpaper'", AppCompatTextView.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tv_header'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperListActivity target = this.target;
    // The first call nulls target, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid_walls = null;
    target.no_wallpaper = null;
    target.tv_header = null;
  }
}
