/*
 * Loads one wallpaper by URL into the preview image with Picasso, after ButterKnife has bound that
 * ImageView from the inflated layout.
 */
package com.albelio.girl.hot.bikini.walls;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albelio.girl.hot.bikini.R;
import com.squareup.picasso.Picasso;

/**
 * Shows one wallpaper, whose address comes in the "image_url" extra.
 */
public class WallpaperPreviewActivity extends BaseActivity {

    @BindView(R.id.img_wall_preview)
    ImageView img_wall_preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_preview);
        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        Picasso.with(this).load(getIntent().getStringExtra("image_url"))
                .placeholder(R.drawable.image_empty)
                .error(R.drawable.image_empty)
                .into(img_wall_preview);
    }
}
