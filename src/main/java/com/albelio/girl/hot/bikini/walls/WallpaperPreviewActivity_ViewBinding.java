/*
 * Binds WallpaperPreviewActivity's single preview ImageView from a source view, which defaults to
 * the window's decor view. The lookup demands an ImageView. unbind clears the field and throws if
 * it is called a second time.
 */
package com.albelio.girl.hot.bikini.walls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albelio.girl.hot.bikini.R;

public class WallpaperPreviewActivity_ViewBinding implements Unbinder {
  private WallpaperPreviewActivity target;

  @UiThread
  public WallpaperPreviewActivity_ViewBinding(WallpaperPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WallpaperPreviewActivity_ViewBinding(WallpaperPreviewActivity target, View source) {
    this.target = target;

    target.img_wall_preview = Utils.findRequiredViewAsType(source, R.id.img_wall_preview, "field 'img_wall_preview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes any later unbind call fail at the check above.
    this.target = null;

    target.img_wall_preview = null;
  }
}
