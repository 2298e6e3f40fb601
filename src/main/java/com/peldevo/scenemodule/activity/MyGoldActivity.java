/*
 * Shows the user's credit balance and a paged list of credit records from the getCredits endpoint.
 * getMyGold loads the current page behind a dialog; it sets the balance and either replaces the
 * adapter's rows or shows the empty view. Scrolling to the end runs the scroll listener, which
 * either calls loadMoreListData or marks the footer as the end. loadMoreListData advances page,
 * appends rows and sets the footer state, and when a later page is empty or not successful it sets
 * isBottom. The inner adapter is wrapped by HeaderAndFooterRecyclerViewAdapter so that
 * RecyclerViewStateUtils can show a footer, and it renders each record with the unit.
 */
package com.peldevo.scenemodule.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.util.GsonUtils;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.Utils;
import com.peldevo.scenemodule.weight.RoundTextView;
import com.peldevo.taskcenter.model.MyGoldBean;
import com.peldevo.taskcenter.weight.DividerItemDecorationRecord;
import com.peldevo.taskcenter.weight.recyclerviewutils.EndlessRecyclerOnScrollListener;
import com.peldevo.taskcenter.weight.recyclerviewutils.HeaderAndFooterRecyclerViewAdapter;
import com.peldevo.taskcenter.weight.recyclerviewutils.LoadingFooter;
import com.peldevo.taskcenter.weight.recyclerviewutils.RecyclerViewStateUtils;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class MyGoldActivity extends BaseActivity {

    private TextView mMyGoldTv;
    private RoundTextView mGzRtv;
    private RecyclerView mRecordRv;
    private View mEmptyView;
    private NormalRecordAdapter adapter;
    /**
     * Page last requested; starts at 1, is increased before each load-more request and moved back
     * when that request fails.
     */
    private int page = 1;
    /**
     * Page size passed to the footer utility on each footer state change.
     */
    private int REQUEST_COUNT = 10;
    /**
     * Set once a later page comes back empty or with a non-success status, and never cleared in
     * this class; after that the scroll listener shows the end footer instead of loading.
     */
    private boolean isBottom = false;
    /**
     * Unit text from the intent extra "unit", shown as the title and appended to every amount.
     */
    String unit="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_gold;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The read is wrapped so that an exception leaves unit at its initial empty value.
        try {
            unit = getIntent().getStringExtra("unit");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView back_btn=getViewById(R.id.back_iv);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_actgold_title=getViewById(R.id.tv_actgold_title);
        tv_actgold_title.setText(unit+"");
        mGzRtv = getViewById(R.id.gz_rtv);
        mMyGoldTv = getViewById(R.id.my_gold_tv);
        mRecordRv = getViewById(R.id.record_rv);
        mEmptyView = getViewById(R.id.empty_vs);

        mRecordRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRecordRv.addItemDecoration(new DividerItemDecorationRecord(mContext, 1, false, false, false));
        adapter = new NormalRecordAdapter();
        // The wrapper is what the footer calls act on; the record rows themselves come from the
        // inner adapter.
        HeaderAndFooterRecyclerViewAdapter adapterWrap = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecordRv.setAdapter(adapterWrap);
    }

    @Override
    protected void setListener() {
        // gz_rtv clicks go to this activity's onClick, which only passes them on to BaseActivity.
        mGzRtv.setOnClickListener(this);
        mRecordRv.addOnScrollListener(mOnScrollListener);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the empty view and re-runs getMyGold, which sends the current page value:
                // 1 unless later pages have been loaded.
                setEmptyView(false);
                getMyGold();
            }
        });
    }

    @Override
    public void onClick(View view) {

        super.onClick(view);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        getMyGold();
    }

    /**
     * Loads the balance and the first list of records. The dialog opened here is closed in both
     * callbacks.
     */
    private void getMyGold() {

        //提交请求
        showDialog(this);

        PostRequest<MyGoldBean> postRequest = OkNetUtils.getBasePostRequest(mContext, "https://service.example/index.php/Creditinfo/getCredits");

        postRequest.params("page", page);
        postRequest.execute(new NormalTypeCallback<MyGoldBean>(MyGoldBean.class) {

            @Override
            public void onSuccess(Response<MyGoldBean> response) {
                hindDialog();
                MyGoldBean bean = response.body();
                GsonUtils.toJson(bean);
                // A null body or a status other than 1 only closes the dialog; the list and the
                // empty view are left as they were.
                if (bean != null) {
                    if (bean.getStatus() == 1) {
                        //成功
                        mMyGoldTv.setText(String.valueOf(bean.getCredits()));
                        List<MyGoldBean.DataBean> beanList = bean.getData();
                        Log.e("aaa","beanList=="+(beanList == null ? 0 : beanList.size()));
                        if (beanList != null && beanList.size() > 0) {
                            // Replaces the adapter's rows with the response list, so a second call
                            // does not duplicate rows.
                            adapter.setList(beanList);
                        } else {
                            setEmptyView(true);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<MyGoldBean> response) {
                super.onError(response);
                hindDialog();
                // Any request error shows the empty view, which doubles as the retry button.
                setEmptyView(true);
            }

        });
    }

    public void setEmptyView(boolean visible) {
        mEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    //加载更多
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Utils.isTimeEnabled()) {
                RecyclerViewStateUtils.setFooterViewState(mContext, mRecordRv, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadMoreListData();
            }
        }
    };

    /**
     * Decides at the end of the list whether to load. Examples: 10 rows and isBottom false sends a
     * load; 7 rows returns with no footer change, because the first list was already short;
     * isBottom true with 25 rows shows the end footer.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecordRv);
            // A footer already in the loading state means a load-more is running, so this call is
            // skipped to avoid requesting the same page twice.
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            if (adapter.getList().size() == 0) {
                return;
            }
            // The nested check means the end footer is set only when isBottom is true and at least
            // 10 rows are held; fewer rows always return early.
            if (isBottom || adapter.getList().size() <= 9) {
                //到达底部了
                if (adapter.getList().size() < 10) {
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(mContext, mRecordRv, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
            } else {
                //开始加载更多
                RecyclerViewStateUtils.setFooterViewState(mContext, mRecordRv, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                loadMoreListData();
            }
        }
    };

    /**
     * 加载下一页数据
     */
    private void loadMoreListData() {
        // page moves forward before the request; onError moves it back, so the footer retry asks
        // for the same page.
        page = page + 1;
        PostRequest<MyGoldBean> postRequest = OkNetUtils.getBasePostRequest(mContext, "https://service.example/index.php/Creditinfo/getCredits");
        postRequest.params("page", page);
        postRequest.execute(new NormalTypeCallback<MyGoldBean>(MyGoldBean.class) {
            @Override
            public void onSuccess(Response<MyGoldBean> response) {
                MyGoldBean bean = response.body();
                if (bean != null) {
                    if (bean.getStatus() == 1) {
                        List<MyGoldBean.DataBean> data = bean.getData();
                        if (data != null && data.size() > 0) {
                            // Appends to the list object the adapter already holds, which is the
                            // list given by the last setList.
                            adapter.addList(data);
                            //清除状态 保证还可以继续加载
                            RecyclerViewStateUtils.setFooterViewState(mRecordRv, LoadingFooter.State.Normal);
                        } else {
                            // An empty page marks the end of data, so later scrolls stop
                            // requesting.
                            RecyclerViewStateUtils.setFooterViewState(mContext, mRecordRv, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                            isBottom = true;//到底了
                        }
                    } else {
                        // A non-success status also ends paging; a null body leaves the footer in
                        // the loading state.
                        RecyclerViewStateUtils.setFooterViewState(mContext, mRecordRv, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                        isBottom = true;//到底了
                    }
                }
            }

            @Override
            public void onError(Response<MyGoldBean> response) {
                super.onError(response);
                page = page - 1;
                // The footer shows a network error and gets mFooterClick, so a tap retries.
                RecyclerViewStateUtils.setFooterViewState(mContext, mRecordRv, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
            }

        });
    }


    /**
     * Adapter for the record rows. It starts with an empty list; setList stores the caller's list
     * as its own, and addList then appends to it.
     */
    public class NormalRecordAdapter extends RecyclerView.Adapter<NormalRecordAdapter.ViewHolder> {
        private List<MyGoldBean.DataBean> list = new ArrayList<>();

        public void setList(List<MyGoldBean.DataBean> data) {
            list = data;
            notifyDataSetChanged();
        }

        private void addList(List<MyGoldBean.DataBean> data) {
            list.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_reward_record_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            MyGoldBean.DataBean recorderItem = list.get(position);
            holder.itemTitleTv.setText(recorderItem.getCtype());
            // Amount followed directly by the unit, with a plus sign and a trailing space; amount
            // 5 with unit "pt" shows "+5pt ".
            holder.itemGoldTv.setText(String.format("+%s ",recorderItem.getAmount()+unit));
            holder.itemDateTv.setText(recorderItem.getAddtime());
        }

        /**
         * Used by the scroll listener to count the rows held when deciding whether to load more.
         */
        private List<MyGoldBean.DataBean> getList() {
            return list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView itemTitleTv;
            private TextView itemDateTv;
            private TextView itemGoldTv;

            public ViewHolder(View itemView) {
                super(itemView);
                itemTitleTv = itemView.findViewById(R.id.item_title_tv);
                itemDateTv = itemView.findViewById(R.id.item_date_tv);
                itemGoldTv = itemView.findViewById(R.id.item_gold_tv);
            }
        }
    }

}
