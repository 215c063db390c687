/*
 * Screen that lists wallpaper categories from the server. onCreate binds the views, and setViews
 * sets up tracking, the typeface and the list, then fetches only when a connection is present.
 * GetCategoryList posts action=getcategorylistgirlwalls; the response is parsed into
 * Category_Model rows, sorted by section and bound to RecyclerAdapter. Tapping a row's image sends
 * a screen hit and opens WallpaperListActivity with that section. progressDialog and queue are
 * inherited, not declared here.
 */
package com.albelio.girl.hot.bikini.walls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.squareup.picasso.Picasso;
import com.albelio.girl.hot.bikini.R;
import com.albelio.girl.hot.bikini.analytics.AnalyticsApplication;
import com.albelio.girl.hot.bikini.model.Category_Model;
import com.albelio.girl.hot.bikini.serviceapi.ServiceAPI;
import com.albelio.girl.hot.bikini.utils.Constant;
import com.albelio.girl.hot.bikini.utils.Global_Typeface;
import com.albelio.girl.hot.bikini.utils.NetworkStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryActivity extends BaseActivity {

    @BindView(R.id.recycler_walls)
    FastScrollRecyclerView mRecyclerView_walls;

    @BindView(R.id.no_category)
    AppCompatTextView no_category;

    private RecyclerView.Adapter mAdapter;

    /**
     * Filled by ParseCategoryResponse and handed by reference to the adapter, which reads this
     * same list.
     */
    private ArrayList<Category_Model> _arrCategory = new ArrayList<>();

    private Tracker mTracker;
    private Global_Typeface global_typeface;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        // Must run before setViews, which uses the bound views; unbound they would be null.
        ButterKnife.bind(this);

        setViews();
    }

    private void setViews() {

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // Screen views of this activity are reported automatically; category taps are sent
        // separately by sendScreenImageName.
        mTracker.enableAutoActivityTracking(true);

        global_typeface = new Global_Typeface(this);
        no_category.setTypeface(global_typeface.SemiBold());

        mRecyclerView_walls.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView_walls.setHasFixedSize(true);
        // Alpha 00 makes the fast-scroll popup background and text fully transparent, and with
        // text size 0 the bubble is invisible while the scrollbar still works.
        mRecyclerView_walls.setPopupBgColor(Color.parseColor("#00FFFFFF"));
        mRecyclerView_walls.setPopupTextColor(Color.parseColor("#00FFFFFF"));
        mRecyclerView_walls.setPopupTextSize(0);

        // With no connection nothing is requested, so the list stays empty and no_category keeps
        // its layout visibility.
        if (NetworkStatus.getConnectivityStatus(this)) {
            GetCategoryList();
        }

    }

    private void GetCategoryList() {

        try {
            // The dialog is dismissed on every exit: success, Volley error, or an exception while
            // building the request.
            progressDialog.show();

            // A new queue is created on every call; onDestroy stops it.
            queue = Volley.newRequestQueue(this);

            // On success Volley delivers the body on the main thread, where the dialog is
            // dismissed before parsing, so a parse failure never leaves it showing.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, ServiceAPI.GET_IMAGELIST, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    progressDialog.dismiss();
                    ParseCategoryResponse(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    VolleyLog.d("volley", "Error: " + error.getMessage());
                    error.printStackTrace();
                }
            }) {

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("action", Constant.GET_CATEGORY);
                    return params;
                }
            };

            queue.add(stringRequest);
            queue.getCache().clear();

        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Expects {"status":"1","payload":[{"id","image","section","sequence"},...]}. getString turns
     * a numeric status 1 into "1", so both forms pass the check; any other status shows the empty
     * message instead of the list.
     */
    private void ParseCategoryResponse(String cat_response) {

        try {

            JSONObject objResponse = new JSONObject(cat_response);

            if(objResponse.getString("status").equalsIgnoreCase("1")){


                no_category.setVisibility(View.GONE);

                JSONArray arrPayload = objResponse.getJSONArray("payload");

                // An empty payload counts as no categories: the list is hidden and the message
                // shown.
                if(arrPayload.length() > 0) {

                    for (int i = 0; i < arrPayload.length(); i++) {

                        // A record without one of the four keys throws here. The catch below skips
                        // the sort and setAdapter, so rows already added are never shown.
                        JSONObject objRecord = arrPayload.getJSONObject(i);
                        Category_Model categoryModel = new Category_Model();
                        categoryModel.setId(objRecord.getString("id"));
                        categoryModel.setImage(objRecord.getString("image"));
                        categoryModel.setSection(objRecord.getString("section"));
                        categoryModel.setSequence(objRecord.getString("sequence"));
                        _arrCategory.add(categoryModel);
                    }
                }else{
                    mRecyclerView_walls.setVisibility(View.GONE);
                    no_category.setVisibility(View.VISIBLE);
                }
            }else{
                no_category.setVisibility(View.VISIBLE);
                mRecyclerView_walls.setVisibility(View.GONE);
            }

            // Rows are sorted by section, not by sequence, ignoring case as the rows display in
            // upper case: "beach" sorts before "Zoo".
            Collections.sort(_arrCategory, new Comparator<Category_Model>() {
                @Override
                public int compare(Category_Model lhs, Category_Model rhs) {
                    return lhs.getSection().compareToIgnoreCase(rhs.getSection());
                }
            });

            // The adapter gets the same list object, so it sees the sorted order.
            mAdapter = new RecyclerAdapter(_arrCategory, this, new RecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, String section) {
                    // The hit is sent before the next screen starts, titled with the tapped
                    // section.
                    sendScreenImageName(section);

                    Intent intent = new Intent(CategoryActivity.this, WallpaperListActivity.class);
                    // The next screen receives only the section name, under the "image_section"
                    // extra.
                    intent.putExtra("image_section", section);
                    startActivity(intent);

                }
            });
            mRecyclerView_walls.setAdapter(mAdapter);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * A tap on "beach" sends a hit titled "Category~beach" under the fixed screen name
     * CategoryActivity.
     */
    private void sendScreenImageName(String stCategoryName) {
        mTracker.setTitle("Category~"+stCategoryName); //page title
        mTracker.setScreenName("CategoryActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Static, so it holds no hidden reference to the activity; it keeps the one passed in for
     * Picasso and the typeface. SectionedAdapter supplies the fast-scroll popup labels.
     */
    private static class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {

        private ArrayList<Category_Model> _arr_CategoryModels;
        private OnItemClickListener mOnItemClickListener;
        private Activity activity;
        private Global_Typeface global_typeface;

        public RecyclerAdapter(ArrayList<Category_Model> _arrCategory, Activity act, OnItemClickListener onItemClickListener) {

            mOnItemClickListener = onItemClickListener;
            _arr_CategoryModels = _arrCategory;
            activity = act;
            // Building a Global_Typeface here reloads the fonts from assets again and replaces the
            // shared static typefaces.
            global_typeface = new Global_Typeface(activity);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_category_row, parent, false);
            return new ViewHolder(view);
        }

        @Override
        @SuppressLint("DefaultLocale")
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Sections show in upper case using the default locale, which the DefaultLocale lint
            // suppression above covers.
            holder.tv_category.setText(_arr_CategoryModels.get(position).getSection().toUpperCase());

            // The spinner shows and runs until Picasso reports success or error, and is then hidden.
            holder.mLVCircular.setVisibility(View.VISIBLE);
            holder.mLVCircular.startAnim();
            holder.tv_category.setTypeface(global_typeface.SemiBold());
            Picasso.with(activity).load(Constant.CAT_IMAGE_PATH + _arr_CategoryModels.get(position).getImage()).priority(Picasso.Priority.HIGH).into(holder.img_walls, new com.squareup.picasso.Callback() {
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

            // The click uses the position captured at bind time and looks up the section from the
            // list only when the click happens.
            holder.img_walls.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position, _arr_CategoryModels.get(position).getSection());
                }
            });
        }

        @Override
        public int getItemCount() {
            return _arr_CategoryModels.size();
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position, String section);
        }

        @NonNull
        @Override
        public String getSectionName(int position) {
            // Labels are the row index as text, for example "3"; the transparent popup set up in
            // setViews keeps them out of sight.
            return String.valueOf(position);
        }

        /**
         * Looks up each row's views once per inflated layout, so recycled rows reuse them when
         * rebound.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView img_walls;
            public TextView tv_category;
            public LVCircular mLVCircular;

            public ViewHolder(View itemView) {
                super(itemView);
                img_walls = itemView.findViewById(R.id.img_walls);
                tv_category = itemView.findViewById(R.id.tv_category);
                mLVCircular = itemView.findViewById(R.id.lv_circular);
                //设置颜色
                mLVCircular.setViewColor(Color.rgb(76, 175, 80));
                // Spinner view colour is green (76,175,80) and its ring orange (255,171,64).
                mLVCircular.setRoundColor(Color.rgb(255, 171, 64));

            }
        }
    }
}
