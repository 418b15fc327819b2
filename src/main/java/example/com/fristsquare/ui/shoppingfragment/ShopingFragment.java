/*
 * Shows the shopping cart as one flat list of shop header rows and goods rows, lets the user
 * select goods, change quantities, check out or delete, and keeps a running total. init binds the
 * views, registers with EventBus and wires the adapter listeners. loadDatas, pull-to-refresh and
 * certain EventBus messages all fetch the cart and rebuild shopingBeans through parseData.
 * Quantity edits pass through the shared fields mGoodsNumber and min_num, which a click handler
 * fills just before updateGoodsNumber sends them; the server's reply then overwrites the row. The
 * state field switches the bottom button between checkout and delete, and a successful delete
 * posts an event that this fragment itself receives and uses to reload.
 */
package example.com.fristsquare.ui.shoppingfragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseFragment;
import example.com.fristsquare.net.JsonCallback;
import example.com.fristsquare.net.JsonNotToastCallback;
import example.com.fristsquare.net.LazyResponse;
import example.com.fristsquare.ui.MainActivity;
import example.com.fristsquare.ui.homefragment.goodsinfo.GoodsInfoActivity;
import example.com.fristsquare.ui.homefragment.goodsinfo.suborders.SubmitOrdersActivity;
import example.com.fristsquare.ui.meFragment.MessageEvent;
import example.com.fristsquare.utils.PreferenceUtils;
import example.com.fristsquare.utils.ToastUtil;
import example.com.fristsquare.view.SpaceItemDecoration;
import example.com.fristsquare.view.WrapContentLinearLayoutManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopingFragment extends BaseFragment {


    /**
     * These view fields are filled by ButterKnife in init and stay usable until onDestroyView
     * unbinds them.
     */
    @BindView(R.id.tv_editor)
    TextView tvEditor;
    @BindView(R.id.rv_shop)
    RecyclerView rvShop;
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_add_cart)
    TextView tvAddCart;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.ll_total)
    LinearLayout llTotal;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    ShopingAdapter adapter;

    /**
     * State 0 is normal mode, with the bottom button reading "去结算". State 1 is edit mode, with the
     * button reading "删除". tv_editor toggles it, and a successful delete sets it back to 0.
     */
    int state;//1：完成，0：编辑
    Unbinder unbinder;
    /**
     * The same list is handed to the adapter at construction and again in parseData, so the
     * adapter positions that the listeners receive index straight into it.
     */
    List<ShopingBean> shopingBeans = new ArrayList<>();
    @Override
    protected int getContentResid() {
        return R.layout.shoping_fragment;
    }


    /**
     * Holds the most recently created quantity dialog so that its own buttons can dismiss it.
     */
    AlertDialog dialog = null;
    /**
     * Scratch values shared by the add, subtract and dialog paths and read by updateGoodsNumber;
     * each click handler reloads them from the tapped row before using them.
     */
    int mGoodsNumber = 1;
    int min_num =0;
    /**
     * Total of the checked goods, rewritten by imputedPrice and read by the checkout branch to
     * refuse an empty order.
     */
    float price =0.0f;


    @Override
    protected void init(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView; this registration lets onEvent receive
        // login and cart messages, including the one this fragment posts after a delete.
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        adapter = new ShopingAdapter(shopingBeans, getActivity());


        rvShop.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        rvShop.addItemDecoration(new SpaceItemDecoration(2));
        rvShop.setAdapter(adapter);


        // Each case changes a row or starts a server update, and the adapter is redrawn once after
        // the switch.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {

                switch (view.getId()) {
                    case R.id.tv_add:

                        // Disables the tapped control until the server answers; both callbacks in
                        // updateGoodsNumber re-enable it, so repeated taps cannot send overlapping
                        // updates.
                        view.setClickable(false);
                        // Loads the row's current count and its step size; both strings must parse
                        // as integers or the tap throws.
                        mGoodsNumber = Integer.parseInt(((ShopingBean) (ShopingFragment.this.adapter.getData().get(position))).getBuy_number());
                        min_num = Integer.parseInt(((ShopingBean) (ShopingFragment.this.adapter.getData().get(position))).getMin_num());

                        addNumber();

                        updateGoodsNumber(position,view);
                        break;
                    case R.id.tv_sub:
                        view.setClickable(false);
                        mGoodsNumber = Integer.parseInt(((ShopingBean) (ShopingFragment.this.adapter.getData().get(position))).getBuy_number());
                        min_num = Integer.parseInt(((ShopingBean) (ShopingFragment.this.adapter.getData().get(position))).getMin_num());

                        subNumber();
                        updateGoodsNumber(position,view);
                        break;
                    case R.id.ll_check:
                        if (shopingBeans.get(position).getIscheck()) {
                            shopingBeans.get(position).setIscheck(false);
                        } else {
                            shopingBeans.get(position).setIscheck(true);

                        }
                        imputedPrice();


                        // Counts the checked goods rows and all goods rows; the select-all box is
                        // ticked only when they match. For example, 3 of 3 ticks it and 2 of 3
                        // clears it; with no goods rows, 0 equals 0 and it is ticked.
                        int index = 0;
                        int index2 = 0;
                        for (int i = 0; i < shopingBeans.size(); i++) {
                            if (shopingBeans.get(i).getItemType() == 2 && shopingBeans.get(i).getIscheck()) {
                                index++;
                            }

                        }
                        for (int i = 0; i < shopingBeans.size(); i++) {
                            if (shopingBeans.get(i).getItemType() == 2) {
                                index2++;
                            }

                        }
                        if (index != index2) {
                            cbCheck.setChecked(false);
                        } else if (index == index2) {
                            cbCheck.setChecked(true);
                        }

                        break;

                    case R.id.tv_number:
                        view.setClickable(false);

                        // Builds a dialog where the user types a quantity; cancel only dismisses
                        // it, and confirm validates the input and sends it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.progress_dialog);
                        View view2 = View.inflate(getActivity(), R.layout.shopingcard_numder_goods, null);
                        final EditText editText = (EditText) view2.findViewById(R.id.tv_number);
                        final Button btn_1 = (Button) view2.findViewById(R.id.btn_1);
                        final Button btn_2 = (Button) view2.findViewById(R.id.btn_2);
                        btn_1.setOnClickListener(new View.OnClickListener() {// btn——1就是取消
                            @Override
                            public void onClick(View v) {

                                if (dialog != null) {
                                    dialog.dismiss();


                                }
                            }
                        });
                        btn_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String num  = editText.getText().toString().trim();
                                if (TextUtils.isEmpty(num)){
                                    ToastUtil.showToast("请输入数量");
                                }else {

                                    // Non-numeric input shows the prompt and returns early,
                                    // leaving the dialog open for another try.
                                    try {
                                        mGoodsNumber = Integer.parseInt(num);
                                    } catch (NumberFormatException e) {
                                        ToastUtil.showToast("请输入数量");
                                        return;
                                    }
                                    min_num = Integer.parseInt(shopingBeans.get(position).getMin_num());
                                    // Raises too small an entry to the row's minimum; with min_num
                                    // 5, typing 3 sends 5.
                                    if (mGoodsNumber < min_num) {
                                        mGoodsNumber = min_num;
                                    }
                                    updateGoodsNumber(position,view);

                                    if (dialog != null) {
                                        dialog.dismiss();

                                    }

                                }

                            }
                        });
                        builder.setView(view2);
                        dialog = builder.create();
                        dialog.show();

                        break;

                }

                // Runs after every case, so a toggled check mark shows at once, before any server
                // reply.
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only goods rows (type 2) open the detail screen; taps on shop header rows are
                // ignored.
                if (shopingBeans.get(position).getItemType() == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", shopingBeans.get(position).getGoods_id());
                    gotoActivity(GoodsInfoActivity.class, false, bundle);
                }

            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromServer();
            }
        });

    }

    /**
     * Steps up by the minimum quantity; 3 with min_num 2 becomes 5.
     */
    public void addNumber() {
       mGoodsNumber = mGoodsNumber+min_num;
    }

    /**
     * Steps down by the minimum quantity but never below it: 6 with min_num 2 becomes 4, while 3
     * becomes 1, which is under 2 and is clamped to 2.
     */
    public void subNumber() {
        mGoodsNumber = mGoodsNumber-min_num<min_num?min_num:mGoodsNumber-min_num;
    }


    /**
     * Sends the token, goods id, mGoodsNumber and spec ids to the cart quantity endpoint; the
     * buy_number in the reply is written back to the row at position.
     */
    public void updateGoodsNumber(final int position, final View view) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("goods_id",((ShopingBean) (adapter.getData().get(position))).getGoods_id());
        httpParams.put("buy_number",mGoodsNumber);
        httpParams.put("spec_key",((ShopingBean) (adapter.getData().get(position))).getGoods_spec_ids());
        OkGo.<LazyResponse<ShipingBean2>>post("https://app.mall.example/index.php/Api/CartApi/editGoodsNum ").tag(this).params(httpParams).execute(new JsonCallback<LazyResponse<ShipingBean2>>() {
            @Override
            public void onSuccess(Response<LazyResponse<ShipingBean2>> response) {
                super.onSuccess(response);
                view.setClickable(true);
                // The server's count is taken as the truth and may differ from the number that was
                // requested.
                String buy_number = response.body().getData().getBuy_number();
                mGoodsNumber = Integer.parseInt(buy_number);
                shopingBeans.get(position).setBuy_number(String.valueOf(mGoodsNumber));

                adapter.notifyDataSetChanged();
                // The total is recalculated because this row's count changed.
                imputedPrice();


            }

            @Override
            public void onError(Response<LazyResponse<ShipingBean2>> response) {
                super.onError(response);
                view.setClickable(true);
            }
        });



    }


    /**
     * Overrides the base fragment's data-loading hook to fetch the cart.
     */
    @Override
    protected void loadDatas() {

        getDataFromServer();


    }


    private void getDataFromServer() {


        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));

        OkGo.<LazyResponse<List<ShipingBean2>>>post("https://app.mall.example/index.php/Api/CartApi/getCartList").tag(this).params(httpParams).execute(new JsonNotToastCallback<LazyResponse<List<ShipingBean2>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<List<ShipingBean2>>> response) {

                super.onSuccess(response);
                // The refresh spinner is stopped in both the success and error callbacks.
                swipeRefreshLayout.setRefreshing(false);

                List<ShipingBean2> shopingBean = response.body().getData();


                // parseData runs even for an empty cart, so rows from an earlier load are cleared
                // before the no-data view is shown.
                if (shopingBean.size() == 0) {
                    parseData(shopingBean);
                    llNoData.setVisibility(View.VISIBLE);
                    tvEditor.setVisibility(View.GONE);
                    rvShop.setVisibility(View.GONE);
                } else {
                    tvEditor.setVisibility(View.VISIBLE);

                    llNoData.setVisibility(View.GONE);
                    rvShop.setVisibility(View.VISIBLE);
                    parseData(shopingBean);
                }


            }

            @Override
            public void onError(Response<LazyResponse<List<ShipingBean2>>> response) {
                super.onError(response);
                swipeRefreshLayout.setRefreshing(false);
                llNoData.setVisibility(View.VISIBLE);
                tvEditor.setVisibility(View.GONE);
                rvShop.setVisibility(View.GONE);
                adapter.loadMoreComplete();

            }
        });


    }

    /**
     * Flattens the reply: each shop adds a type-1 header row, followed by a type-2 row for each of
     * its goods. For example, shop A with goods x and y plus shop B with z gives [A, x, y, B, z].
     */
    private void parseData(List<ShipingBean2> footlists) {
        shopingBeans.clear();
        for (int i = 0; i < footlists.size(); i++) {
            ShopingBean beans = new ShopingBean();
            beans.setItemType(1);
            beans.setShop_name(footlists.get(i).getShop_name());
            beans.setShop_id(footlists.get(i).getShop_id());

            shopingBeans.add(beans);

            List<ShipingBean2.GoodsBean> goodsList = footlists.get(i).getGoods();
           // A shop whose goods list is null switches the screen to the no-data view; its header
           // row has still been added.
           if (goodsList==null){
               llNoData.setVisibility(View.VISIBLE);
               tvEditor.setVisibility(View.GONE);
               rvShop.setVisibility(View.GONE);
           }else {

               for (int j = 0; j < goodsList.size(); j++) {

                   ShopingBean beans2 = new ShopingBean();
                   beans2.setGoods_id(goodsList.get(j).getGoods_id());
                   beans2.setBuy_number(goodsList.get(j).getBuy_number());
                   beans2.setItemType(2);
                   beans2.setGoods_name(goodsList.get(j).getGoods_name());
                   beans2.setGoods_img(goodsList.get(j).getGoods_img());
                   beans2.setPrice(goodsList.get(j).getPrice());
                   beans2.setIs_valid(goodsList.get(j).getIs_valid());
                   beans2.setWeight(goodsList.get(j).getWeight());
                   beans2.setGoods_spec(goodsList.get(j).getGoods_spec());
                   beans2.setCart_id(goodsList.get(j).getCart_id());
                   beans2.setGoods_spec_ids(goodsList.get(j).getGoods_spec_ids());
                   // min_num is copied so the quantity handlers can use it both as the step size
                   // and as the lower bound.
                   beans2.setMin_num(goodsList.get(j).getMin_num());

                   shopingBeans.add(beans2);


               }
           }

        }


        // Gives the adapter the rebuilt list.
        adapter.setNewData(shopingBeans);

    }

    /**
     * Deletes the given comma-joined cart ids. On success it returns the screen to normal mode and
     * posts "购物车", which this fragment's own onEvent receives and uses to reload the list.
     */
    private void delDataFromServer(String id) {


        HttpParams httpParams = new HttpParams();
        httpParams.put("token", PreferenceUtils.getString("token"));
        httpParams.put("cart_id", id);

        OkGo.<LazyResponse<Void>>post("https://app.mall.example/index.php/Api/CartApi/delCartGoods").tag(this).params(httpParams).execute(new JsonCallback<LazyResponse<Void>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {

                super.onSuccess(response);
                ToastUtil.showToast(response.body().getInfo());
                tvEditor.setText("编辑");
                tvAddCart.setText("去结算");
                llTotal.setVisibility(View.VISIBLE);
                state = 0;
                EventBus.getDefault().post(new MessageEvent("购物车"));


            }
        });


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the EventBus registration and the view binding made in init.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick({R.id.tv_add_cart, R.id.tv_editor,R.id.ll_chcek, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_cart:
                // Joins the cart_ids of the checked goods rows with commas, for example "11,12";
                // the comma is added only before the second and later ids.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < shopingBeans.size(); i++) {
                    if (shopingBeans.get(i).getItemType() == 2&&shopingBeans.get(i).getIscheck()) {
                        if (sb.length() != 0) {
                            sb.append(",");

                        }
                        sb.append(shopingBeans.get(i).getCart_id());

                    }

                }


                // In normal mode, checkout needs a nonzero total and at least one selected row. In
                // edit mode, the same selection is deleted after the user confirms.
                if (state == 0) {
                    if (price==0 || sb.length() == 0) {
                        ToastUtil.showToast("请选择商品");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("cart_id",sb.toString());
                    gotoActivity(SubmitOrdersActivity.class, false,bundle);
                } else {
                    if (TextUtils.isEmpty(sb.toString())) {
                        ToastUtil.showToast("请选择商品");
                        return;

                    }

                    new AlertDialog.Builder(getActivity())
                            .setTitle("提醒")
                            .setMessage("确定删除所有选中的商品吗？")

                            .setNegativeButton("取消",null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Uses the id string built when the button was clicked, not
                                    // the selection at the moment of confirming.
                                    delDataFromServer(sb.toString());
                                }

                            }).create().show();


                }
                break;

            case R.id.tv_editor:
                // Flips between the two modes; edit mode hides the total bar and relabels the
                // bottom button as delete.
                if (state == 0) {
                    tvEditor.setText("完成");
                    tvAddCart.setText("删除");
                    llTotal.setVisibility(View.GONE);
                    state = 1;

                } else {
                    tvEditor.setText("编辑");
                    tvAddCart.setText("去结算");
                    llTotal.setVisibility(View.VISIBLE);
                    state = 0;

                }
                break;

            case R.id.ll_chcek:
                // Flips the select-all box, then applies its new state to every goods row, so all
                // goods end up either selected or unselected.
                cbCheck.setChecked(cbCheck.isChecked() ? false : true);
                for (int i = 0; i < shopingBeans.size(); i++) {
                    if (shopingBeans.get(i).getItemType() == 2) {
                        shopingBeans.get(i).setIscheck(cbCheck.isChecked() ? true : false);
                    }

                }
                adapter.notifyDataSetChanged();
                imputedPrice();

                break;
            case R.id.btn://去逛逛
                // Casts the host to MainActivity and switches its pager to page 0.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.setViewPagerCurrentItem(0);
                break;
        }

    }


    /**
     * Sums price times buy_number over the checked goods rows in float. For example, 12.5 × 3 + 2
     * × 1 = 39.5, which is shown as "¥39.50".
     */
    public void imputedPrice() {
        price = 0.0f;
        for (int i = 0; i < shopingBeans.size(); i++) {

            if (shopingBeans.get(i).getItemType() == 2 && shopingBeans.get(i).getIscheck()) {
                float price2 = price + Float.parseFloat(shopingBeans.get(i).getPrice()) * Integer.parseInt(shopingBeans.get(i).getBuy_number());
                price = price2;
            }
        }

        // A zero total is shown as "¥0.0", skipping the rounding path.
        if (price == 0) {
            tvPrice.setText("¥0.0");
        } else {
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
            // Rounds half up to two places before DecimalFormat pads to two decimals, so 39.5
            // becomes "39.50".
            BigDecimal bg = new BigDecimal(price);
            tvPrice.setText("¥" + df.format(bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
        }


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Runs on the main thread. "登录" or "购物车" clears the total and the select-all box, posts
     * "购物车刷新" and reloads the cart. The posted message is not one this handler reacts to, so it
     * does not trigger itself again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        if (message.equals("登录") || message.equals("购物车")) {
            tvPrice.setText("¥0.00");
            price = 0.0f;
            cbCheck.setChecked(false);

            EventBus.getDefault().post(new MessageEvent("购物车刷新"));
            getDataFromServer();
        }

    }
}
