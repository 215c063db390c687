/*
 * Turns the JSON text passed by the previous screen into a list of full-image URLs, then hands
 * that list to a ViewPager. The pager's adapter builds one ImageView per page on demand and
 * removes it when the pager drops that page. Picasso loads each page's picture asynchronously,
 * showing the empty-image drawable meanwhile and on failure. Each page's click listener passes
 * that page's own URL to WallpaperPreviewActivity.
 */
package com.albelio.girl.hot.bikini.walls;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.albelio.girl.hot.bikini.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pages through the full wallpapers of the raw list response in the "image_url" extra, opening at
 * "image_position"; tapping a page previews that wallpaper.
 */
public class ImagePagerActivity extends BaseActivity {

    private ArrayList<String> arr_ImageUrl = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);

        Bundle b_data = getIntent().getExtras();
        try {
            // Each payload element adds its "image" path after the fixed base address, so
            // "images/Zoo/night.png" becomes that base followed by "images/Zoo/night.png".
            JSONArray arrPayload = new JSONObject(b_data.getString("image_url")).getJSONArray("payload");
            for (int i = 0; i < arrPayload.length(); i++) {
                arr_ImageUrl.add("http://wallpapers.example/api/" + arrPayload.getJSONObject(i).getString("image"));
            }
        } catch (Exception ex) {
            // A malformed response or element is only logged, and parsing stops there: the pager
            // then shows the URLs added before the failure, possibly none.
            ex.printStackTrace();
        }

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter());
        // A missing "image_position" gives 0, the first page; ViewPager clamps an out-of-range
        // index to the pages the adapter reports.
        pager.setCurrentItem(b_data.getInt("image_position"));
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return arr_ImageUrl.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its ImageView itself, which instantiateItem returns as the
            // page object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Final so that the click listener below captures this page's URL and not a later
            // position's.
            final String stImageUrl = arr_ImageUrl.get(position);
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(ImagePagerActivity.this).load(stImageUrl)
                    .placeholder(R.drawable.image_empty)
                    .error(R.drawable.image_empty)
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ImagePagerActivity.this, WallpaperPreviewActivity.class);
                    intent.putExtra("image_url", stImageUrl);
                    startActivity(intent);
                }
            });
            // The pager only shows and lays out pages that have been added to the container.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view the pager no longer keeps, so pages far from the current one
            // do not pile up.
            container.removeView((View) object);
        }
    }
}
