/*
 * Shows a fullscreen grid of wallpaper thumbnails for one category, named by the "image_section"
 * extra of the launching intent. onCreate binds the views, and setViews then reads the category,
 * sets the header and, when a network is available, posts a form request for that category's list.
 * The response string is kept whole in stImageJSON_Data and parsed into arr_ImageModel, which
 * backs a new grid adapter. Each cell loads its thumbnail with Picasso behind a spinner. A tap
 * sends an analytics event and opens ImagePagerActivity with the full response and the tapped
 * index. progressDialog, queue and ShowToastLong are inherited from BaseActivity.
 */
package com.albelio.girl.hot.bikini.walls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ldoublem.loadingviewlib.LVCircular;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.albelio.girl.hot.bikini.R;
import com.albelio.girl.hot.bikini.analytics.AnalyticsApplication;
import com.albelio.girl.hot.bikini.model.ImageList_Model;
import com.albelio.girl.hot.bikini.utils.Constant;
import com.albelio.girl.hot.bikini.utils.Global_Typeface;
import com.albelio.girl.hot.bikini.utils.NetworkStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpaperListActivity extends BaseActivity {

    /**
     * The adapter holds this same list object, and ParseWallpaperList clears and refills it before
     * setting a new adapter.
     */
    private ArrayList<ImageList_Model> arr_ImageModel = new ArrayList<>();
    /**
     * Sent as the request's category field, shown uppercased in the header, and used as the
     * analytics event category on every tap.
     */
    String stCategory = "";
    @BindView(R.id.grid_walls)
    GridView grid_walls;
    @BindView(R.id.no_wallpaper)
    AppCompatTextView no_wallpaper;
    @BindView(R.id.tv_header)
    TextView tv_header;
    private Global_Typeface global_typeface;
    /**
     * The whole response is handed to the pager with the tapped index, so the pager receives the
     * full list and not just one image.
     */
    private String stImageJSON_Data;
    private Bundle b_data;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView because it looks views up in the inflated layout, and
        // setViews reads the bound fields straight away.
        ButterKnife.bind(this);
        setViews();
    }

    private void setViews() {
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.enableAutoActivityTracking(true);
        global_typeface = new Global_Typeface(this);

        no_wallpaper.setTypeface(global_typeface.SemiBold());

        b_data = getIntent().getExtras();
        // The launching intent must carry extras with an "image_section" string, since both the
        // extras and the string are dereferenced here without checks.
        stCategory = b_data.getString("image_section");
        tv_header.setText(stCategory.toUpperCase());
        tv_header.setTypeface(global_typeface.MuseoSansCyrl_0());

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WallpaperListActivity.this.finish();
            }
        });

        // Any exception here is only logged, which leaves the header shown with an empty grid.
        try {
            if (NetworkStatus.getConnectivityStatus(WallpaperListActivity.this)) {
                GetWallpaperImageList(stCategory);
            } else {
                ShowToastLong(getString(R.string.no_internet_connection));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The request is form-encoded with two fields, action and category. Both the success and the
     * error path dismiss the progress dialog. Volley delivers the response on the main thread, so
     * ParseWallpaperList can touch views directly.
     */
    private void GetWallpaperImageList(final String stCatName) {
        try {
            progressDialog.show();
            // A new queue is created per call; the request stays tied to this queue, which onDestroy
            // stops.
            queue = Volley.newRequestQueue(this);
            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST,
                    "http://wallpapers.example/api/action.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            progressDialog.dismiss();
                            ParseWallpaperList(response);
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    VolleyLog.d("volley", "Error: " + error.getMessage());
                    error.printStackTrace();
                }
            }
            ) {
                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

                // Volley encodes this map into the request body, using the content type declared
                // above.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("action", Constant.GET_WALLPAPER_LIST);
                    params.put("category", stCatName);
                    return params;
                }
            };
            queue.add(stringRequest);
            // The queue's cache is cleared right after the request is queued.
            queue.getCache().clear();
        } catch (Exception e) {
            // Dismissing here keeps the dialog from staying on screen when setting up the request
            // throws.
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Expects a "status" string and a "payload" array of objects, each with image, thumb and
     * category. For example, status "1" with two entries fills the grid with two cells. Status "1"
     * with an empty payload, or any other status, hides the grid and shows the empty text. A
     * missing key throws, and the exception is only logged, which can leave the list partly filled
     * with no new adapter set.
     */
    private void ParseWallpaperList(final String imglist_response) {
        try {

            // Clearing first keeps a repeated response from appending duplicates.
            arr_ImageModel.clear();

            stImageJSON_Data = imglist_response;

            JSONObject objResponse = new JSONObject(imglist_response);
            if (objResponse.getString("status").equalsIgnoreCase("1")) {
                grid_walls.setVisibility(View.VISIBLE);
                no_wallpaper.setVisibility(View.GONE);
                JSONArray jsonArray_ImageList = objResponse.getJSONArray("payload");
                if (jsonArray_ImageList.length() > 0) {
                    for (int i = 0; i < jsonArray_ImageList.length(); i++) {
                        JSONObject obj_Image = jsonArray_ImageList.getJSONObject(i);

                        ImageList_Model imageList_model = new ImageList_Model();
                        imageList_model.setImage(obj_Image.getString("image"));
                        imageList_model.setThumb(obj_Image.getString("thumb"));
                        imageList_model.setCategory(obj_Image.getString("category"));

                        arr_ImageModel.add(imageList_model);
                    }

                    WallpaperImageListAdapter imageListAdapter = new WallpaperImageListAdapter(WallpaperListActivity.this, R.layout.layout_image_row, arr_ImageModel);
                    grid_walls.setAdapter(imageListAdapter);
                } else {
                    grid_walls.setVisibility(View.GONE);
                    no_wallpaper.setVisibility(View.VISIBLE);
                }
            } else {
                grid_walls.setVisibility(View.GONE);
                no_wallpaper.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Serves one cell per model. getItem returns the position itself, not the model.
     */
    private class WallpaperImageListAdapter extends BaseAdapter {
        ArrayList<ImageList_Model> imageList_models_adp;
        private Activity activity;

        int height;
        int width;
        int ResourceId;

        /**
         * Screen size is read once, when the adapter is built.
         */
        public WallpaperImageListAdapter(Activity act, int resId, ArrayList<ImageList_Model> imageList_models) {
            this.activity = act;
            this.ResourceId = resId;
            this.imageList_models_adp = imageList_models;

            // -- Get Screen Height Width
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            height = metrics.heightPixels;
            width = metrics.widthPixels;
        }

        @Override
        public int getCount() {
            return imageList_models_adp.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holds the position it was built with. getView attaches a fresh listener on every bind,
         * so a recycled cell always points at its current position.
         */
        class rowViewClickListener implements View.OnClickListener {
            int position;

            public rowViewClickListener(int pos) {
                position = pos;
            }

            @Override
            public void onClick(View v) {
                // The event's label is the tapped item's full image path.
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory(stCategory)
                        .setLabel(imageList_models_adp.get(position).getImage())
                        .build());
                Intent intent = new Intent(activity, ImagePagerActivity.class);
                intent.putExtra("image_url", stImageJSON_Data);
                intent.putExtra("image_position", position);
                activity.startActivity(intent);
                // Called on the enclosing activity right after startActivity, so the scale
                // animations apply to this transition.
                overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            }
        }

        /**
         * A new cell is inflated only when there is no view to recycle, and its holder is stored
         * in the view's tag. Recycled cells take the holder back from the tag and skip both the
         * inflate and the view lookups.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(ResourceId, parent, false);
                holder.img_wall = row.findViewById(R.id.img_wall);
                holder.mLVCircular = row.findViewById(R.id.lv_circular);
                // Spinner colours are set once per inflated cell, so recycled cells keep them.
                holder.mLVCircular.setViewColor(Color.rgb(76, 175, 80));
                holder.mLVCircular.setRoundColor(Color.rgb(255, 171, 64));
                row.setTag(holder);
            } else
                holder = (ViewHolder) row.getTag();

            // The spinner shows and restarts on every bind and is hidden once the load succeeds or
            // fails.
            holder.mLVCircular.setVisibility(View.VISIBLE);
            holder.mLVCircular.startAnim();
            // The model's thumb path is appended to a fixed base path. The same drawable is used
            // both while loading and on failure.
            Picasso.with(activity).load("http://wallpapers.example/api/" + imageList_models_adp.get(position).getThumb())
                    .priority(Picasso.Priority.HIGH)
                    .placeholder(R.drawable.image_empty)
                    .error(R.drawable.image_empty)
                    .into(holder.img_wall, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.mLVCircular.stopAnim();
                            holder.mLVCircular.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.mLVCircular.stopAnim();
                            holder.mLVCircular.setVisibility(View.GONE);
                        }
                    });

            //Assigning click listener for row in list
            row.setOnClickListener(new rowViewClickListener(position));

            return row;
        }

        /**
         * Caches the cell's two child views so that rebinding needs no findViewById calls.
         */
        private class ViewHolder {
            public ImageView img_wall;
            public LVCircular mLVCircular;
        }
    }

}
