/*
 * Lets the user pick a nearby place. It fetches the device location through LocationHelper, then
 * runs AMap keyword POI searches in that city, limited to a radius of 2000 around the position.
 * Results arrive asynchronously in onPoiSearched, which fills poiItems, the list shared with the
 * adapter. Typing restarts at page 1, and reaching the end of the list asks for the next page.
 * Picking a row returns that PoiItem to the caller and finishes.
 */
package com.renviren.btjyv.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import app.util2.ActivityStack;
import app.util2.LocationHelper;
import app.statusbar.StatusBarUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.dynamic.LocationAdapter;
import com.renviren.btjyv.base.BaseActivity;
import app.common.util.FileUtil2;
import app.common.util.StringUtils2;

import java.util.ArrayList;

public class LocationActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    @BindView(R.id.back_iv)
    public ImageView backIv;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.rv_location)
    public RecyclerView rvLocation;
    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and then followed
     * by notifyDataSetChanged, never replaced.
     */
    public ArrayList<PoiItem> poiItems = new ArrayList<>();
    public PoiItem selectedPoi=null;
    public LocationAdapter adapter;
    public String city;
    public AMapLocation currentLocation;
    /**
     * Page index starting at 1; page 1 marks a fresh search that replaces the list, and higher
     * pages append.
     */
    public Integer pageNum = 1;
    public Integer pageSize = 10;

    @Override
    public void initData() {

        // The first search waits for this callback, since doSearch does nothing until
        // currentLocation is set. A location with an empty city is ignored, so no search starts.
        LocationHelper.getLocation(new LocationHelper.LocationListener() {
            @Override
            public void getSuccessLocation(AMapLocation aMapLocation) {
                if(!StringUtils2.isEmpty(aMapLocation.getCity())) {
                    FileUtil2.saveLocation(aMapLocation);
                    currentLocation = aMapLocation;
                    city = aMapLocation.getCity();
                    doSearch();
                }
            }
        });
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this,true,true);
        //设置状态栏高度
        view_statusbar.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        StatusBarUtils.getStatusBarHeight(this)));

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 关键字变化后从第一页重新搜索
                pageNum = 1;
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                search(LocationActivity.this);
            }
        });

        adapter = new LocationAdapter(R.layout.item_location, poiItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvLocation.setLayoutManager(layoutManager);
        rvLocation.setAdapter(adapter);
        // Asks for the next page; its results are appended because pageNum is no longer 1.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNum+=1;
            doSearch();
        });

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            selectedPoi = poiItems.get(position);
            returnSelectedPoi();
        });
    }

    @Override
    public int onCreate() {
        return R.layout.activity_location;
    }

    /**
     * Static helper used by the anonymous TextWatcher; it only forwards to doSearch.
     */
    public static void search(LocationActivity locationActivity) {
        locationActivity.doSearch();
    }
    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // Only code 1000 changes the list; any other code leaves the items as they were and just
        // refreshes the adapter.
        if (code == 1000) {
            // 只处理当前关键字的结果
            if (!etSearch.getText().toString().equals(result.getQuery().getQueryString())) {
                return;
            }
            // 搜索poi的结果
            if (pageNum==1){
                poiItems.clear();
            }
            poiItems.addAll(result.getPois());

            // A short page means no more results. With pageSize 10, a page of 7 turns load-more
            // off, while a full page of 10 leaves it on.
            if (result.getPois().size()<pageSize){
                adapter.getLoadMoreModule().setEnableLoadMore(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a query from the current text, city, page and page size, limits it around the stored
     * position, and starts it asynchronously with this activity as listener.
     */
    private void doSearch(){
        // 定位尚未完成时无法按位置搜索
        if (currentLocation == null) {
            return;
        }
        PoiSearch.Query query = new PoiSearch.Query(
                etSearch.getText().toString(),"",city);
        // 设置查询页码
        query.setPageNum(pageNum);
        // 设置每页最多返回多少条poiitem
        query.setPageSize(pageSize);

        LatLonPoint lp = new LatLonPoint(currentLocation.getLatitude(), currentLocation.getLongitude());
        PoiSearch poiSearch = new PoiSearch(this, query);

        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(lp,2000,true));

        poiSearch.searchPOIAsyn();
    }

    /**
     * Sends the chosen PoiItem back under the "poiItem" extra with result code 112, then closes
     * the screen through ActivityStack.
     */
    private void returnSelectedPoi() {
        Intent intent = new Intent();
        intent.putExtra("poiItem", selectedPoi);
        setResult(112, intent);
        ActivityStack.getInstance().finish(this);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        ActivityStack.getInstance().finish(this);
    }

}
