/*
 * Shows one tab of the user's order list in a pull-to-refresh, paged RecyclerView and routes taps
 * on each order's buttons to confirm dialogs, state changes or other screens. The tab number
 * arrives as the "index" argument and goes, with the page number p, to the presenter, which
 * answers through loadingData or onNetError. p is the shared state that decides whether results
 * replace or extend the list and whether a failure is rolled back. init must run before loadDatas,
 * because the adapter, presenter and bound views are created there. A successful state change
 * reloads page 1 and posts a MessageEvent.
 */
package example.com.fristsquare.ui.meFragment.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseFragment;
import example.com.fristsquare.bean.OrderFragmentBean;
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.pay.PayActivity;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseFragment implements OrderFragmentContract.View {
    OrderAdapter adapter;
    OrderFragmentPresenter mPresenter;
    /**
     * Tab number read from the arguments; the presenter turns it into the status filter sent with
     * every list request.
     */
    int index;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    Unbinder unbinder;
    /**
     * Kept arguments; loadDatas returns early when this is null, because init then built no
     * adapter or presenter.
     */
    Bundle bundle;
    /**
     * Page number of the latest request, starting at 1; every refresh resets it and only load-more
     * raises it.
     */
    int p = 1;

    @Override
    protected int getContentResid() {
        return R.layout.me_order_fragment;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        // Registration happens before the argument check, so onDestroyView's unregister always has
        // a matching registration.
        EventBus.getDefault().register(this);
        bundle = getArguments();
        // Without arguments there is no tab index, so the host activity is closed and nothing is
        // bound.
        if (bundle == null) {
            getActivity().finish();
            return;
        }
        unbinder = ButterKnife.bind(this, view);
        index = bundle.getInt("index");
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        mPresenter = new OrderFragmentPresenter(this, getActivity());
        adapter = new OrderAdapter(getActivity());
        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrder.addItemDecoration(new SpaceItemDecoration(10));
        rvOrder.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting p makes loadingData replace the rows instead of appending them.
                p = 1;
                mPresenter.getDataFromServer(p, index);
            }
        });
    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
        if (bundle == null) {
            return;
        }
        // Routes the two row buttons by the row's status text: tv_one goes to a confirm dialog,
        // the pay screen, a direct state change, the transit screen or the comment screen; tv_two
        // goes to a confirm dialog whose state code depends on the status. Statuses not listed do
        // nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String order_Status = ((OrderFragmentBean) adapter.getData().get(position)).getOrder_status();
                String order_sn = ((OrderFragmentBean) adapter.getData().get(position)).getOrder_sn();
                String shop_id = ((OrderFragmentBean) adapter.getData().get(position)).getShop_id();
                // goods_pic stays null when the goods list is missing or empty, and the transit
                // branch then sends the text "null".
                String goods_pic = null;
                try {
                    goods_pic = ((OrderFragmentBean) adapter.getData().get(position)).getGoods_info().get(0).getGoods_img();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    goods_pic = ((OrderFragmentBean) adapter.getData().get(position)).getGoods_info().get(0).getGoods_img();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                switch (view.getId()) {
                    case R.id.tv_one:
                        if (order_Status.equals("0")) {
                            cancelOrDelOrder(order_sn, 100);
                        } else if (order_Status.equals("1")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("order_sn", order_sn);
                            // The pay screen receives the order's totals; a missing express amount
                            // is sent as "0.00".
                            bundle.putString("total_goods_num", ((OrderFragmentBean)OrderFragment.this.adapter.getData().get(position)).getTotal_buy_number());
                            bundle.putString("total_amount", ((OrderFragmentBean)OrderFragment.this.adapter.getData().get(position)).getReal_pay_amount());
                            bundle.putString("total_goods_amount", ((OrderFragmentBean)OrderFragment.this.adapter.getData().get(position)).getTotal_amount());
                            bundle.putString("express", ((OrderFragmentBean)OrderFragment.this.adapter.getData().get(position)).getExpress_amount() == null ? "0.00" : ((OrderFragmentBean)OrderFragment.this.adapter.getData().get(position)).getExpress_amount());
                            String white_pay_amount = ((OrderFragmentBean)OrderFragment.this.adapter.getData().get(position)).getWhite_pay_amount();
                            // user_rank is "1" only when the text is exactly "0.00"; "0" or "0.0"
                            // give "2".
                            if(white_pay_amount.equals("0.00")){
                                bundle.putString("user_rank", "1");
                            }else{
                                bundle.putString("user_rank", "2");
                            }
                            bundle.putString("white_pay_amount", white_pay_amount);
                            gotoActivity(PayActivity.class, false, bundle);
                        } else if (order_Status.equals("2")) {
                            // Sent without a dialog; the presenter skips the success callback for
                            // code 101, so the list is not reloaded.
                            mPresenter.changeOrderState(order_sn, 101);
                        } else if (order_Status.equals("3")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("order_sn", order_sn);
                            bundle.putString("goods_pic", ""+goods_pic);
                            gotoActivity(LookTransitActivity.class, false, bundle);
                        } else if (order_Status.equals("4")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("order_sn", order_sn);
                            bundle.putString("type_id", "1");
                            bundle.putString("shop_id", shop_id);
                            gotoActivity(CommentActivity.class, false, bundle);
                        }
                        break;
                    case R.id.tv_two:
                        if (order_Status.equals("1")) {
                            cancelOrDelOrder(order_sn, 0);
                        } else if (order_Status.equals("3")) {
                            cancelOrDelOrder(order_sn, 4);
                        } else if (order_Status.equals("4")) {
                            cancelOrDelOrder(order_sn, 100);
                        }
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the whole row opens the details screen for the order at that position.
                Bundle bundle = new Bundle();
                String order_sn = ((OrderFragmentBean) OrderFragment.this.adapter.getData().get(position)).getOrder_sn();
                String shop_id = ((OrderFragmentBean) OrderFragment.this.adapter.getData().get(position)).getShop_id();

                bundle.putString("order_sn", order_sn);
                bundle.putString("shop_id", shop_id);
                gotoActivity(OrderDetailsActivity.class, false, bundle);
            }
        });
        // Unlike the row tap, this writes order_sn and shop_id into the fragment's kept argument
        // bundle, which then holds them next to index.
        adapter.setListener(new OrderAdapter.onListener() {
            @Override
            public void OnListener(String order_sn, String shop_id) {
                bundle.putString("order_sn", order_sn);
                bundle.putString("shop_id", shop_id);
                gotoActivity(OrderDetailsActivity.class, false, bundle);
            }
        });
        // Example: page 1 brought 10 rows, so mCurrentCounter 10 is not below 1*10 and page 2 is
        // requested; with 7 rows, 7 < 10 ends loading.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // fewer items than full pages of 10 means the last page was already loaded
                if (mCurrentCounter < p * 10) {
                    adapter.loadMoreEnd();
                } else {
                    p++;
                    mPresenter.getDataFromServer(p, index);
                }
            }
        }, rvOrder);

        // The first load shows the spinner; loadingData or onNetError hides it.
        swipeRefreshLayout.setRefreshing(true);
        mPresenter.getDataFromServer(p, index);
    }

    /**
     * Row count after the last successful non-empty load, compared with p*10 by load-more; it is
     * not updated by an empty first page or a failure.
     */
    int mCurrentCounter = 0;

    /**
     * Only the dialog's positive button sends order_state to the presenter; the message depends on
     * whether the code is 0, 4 or any other value.
     */
    private void cancelOrDelOrder(final String order_sn, final int order_state) {
        String message;
        if (order_state == 0) {
            message = "确定取消订单吗？";
        } else if (order_state == 4) {
            message = "确认收货";
        } else {
            message = "确定删除订单吗？";
        }

        new AlertDialog.Builder(getContext()).setTitle("提醒").setMessage(message).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.changeOrderState(order_sn, order_state);
            }
        }).create().show();

    }

    /**
     * Any MessageEvent, whatever its text, triggers this, including the one this fragment posts
     * after its own state change, so that change loads page 1 twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Every message restarts from page 1, so the reloaded rows replace the list.
        if (mPresenter == null) {
            return;
        }
        p = 1;
        mPresenter.getDataFromServer(p, index);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in init so the fragment stops receiving events once its
        // views are gone.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onNetError() {
        // The null check covers a response that arrives after ButterKnife has unbound the views.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A failed later page keeps the rows and offers a retry; a failed first page clears every
        // row and shows the empty view.
        if (p > 1) {
            // Stepping p back makes the retry request the same page again.
            p--;
            adapter.loadMoreFail();
            return;
        }
        adapter.setNewData(new ArrayList<>());
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loadingData(List<OrderFragmentBean> beans) {

        // Ends any pending load-more state before the rows change.
        adapter.loadMoreComplete();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Example: an empty page 1 clears the list and shows the empty view; an empty page 2
        // appends nothing, mCurrentCounter stays below 2*10, and the next load-more request ends
        // loading.
        if (p == 1 && beans.size() == 0) {
            adapter.setNewData(new ArrayList<OrderFragmentBean>());
            adapter.setEmptyView(emptyView);
        } else {
            if (p == 1) {
                adapter.setNewData(beans);
            } else {
                adapter.addData(beans);
            }
            mCurrentCounter = adapter.getData().size();
        }
    }

    @Override
    public void changeOrderStateSucceed() {
        // Reloads from page 1 so the changed order shows its new status, then notifies every
        // MessageEvent subscriber.
        p = 1;
        mPresenter.getDataFromServer(p, index);
        EventBus.getDefault().post(new MessageEvent("order"));
    }
}
