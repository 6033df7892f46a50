/*
 * Lists a buyer's orders in one shared row layout, setting up each row's action buttons and nested
 * goods list by the row's view type. getItemViewType reads the type from the order's status when
 * the adapter mode is 1, or fixes it at 8 when the mode is 2. convert binds the shared views into
 * fields and then calls one init method per type, so the init methods depend on that order.
 * Confirming cancel, remind-to-ship or confirm-receipt in a TipsDialog sends a request through
 * DataInterface.gotoMeNet with this adapter as listener and request codes 1, 2 and 3. The listener
 * callbacks show and hide a loading dialog, and a successful cancel removes the row saved in
 * currentPosition and rewrites the count view.
 */
package com.fenmeto.qzynbuyer.ui.adapter.order;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseMultiItemQuickAdapter;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.base.recycler.BaseViewHolder;
import com.fenmeto.qzynbuyer.config.NetConfig;
import com.fenmeto.qzynbuyer.domain.Listening.OnClickEventListening;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.net.DataInterface;
import com.fenmeto.qzynbuyer.ui.activity.me.order.OrderCheckWuliuActivity;
import com.fenmeto.qzynbuyer.ui.activity.me.order.OrderDetailsActivity;
import com.fenmeto.qzynbuyer.ui.entity.net.request.RequestBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.entity.order.OrderMsgBean;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.ui.view.TipsDialog;
import com.fenmeto.qzynbuyer.utils.views.T;

/**
 * 待处理适配器
 */
public class OrderMultipleItemUnFinishAdapter extends BaseMultiItemQuickAdapter<OrderMsgBean> implements OnResponseListener<ResponseDataBean>, LoadingDialog.OnCancelListener{

    private Context context;
    /**
     * Adapter mode from the constructor: 1 maps each order's status to a view type, 2 gives every
     * row type 8, and any other value makes getItemViewType return -1.
     */
    private int type = 0;
    private int tab = 0;
    private DataInterface mDataInterface;
    /**
     * Optional label holding the number of listed orders; after a successful cancel it is set to
     * the new list size. It may be null, and every use checks for that.
     */
    private TextView tvFragmentOrderManageDoingUnPayAmount;
    /**
     * This field and the view fields below it are overwritten on every convert call, so they only
     * point at the right row while that call runs. The init methods must therefore be called from
     * inside convert, after these assignments.
     */
    private RecyclerView mRecyclerView;
    private  TextView tv_action1;
    private  TextView tv_action2;
    private  TextView tv_action3;
    /**
     * Built on the first onStarts and reused for every later request.
     */
    private LoadingDialog mLoadingDialog;
    private OrderListDetailsAdapter goodsAdapter;
    /**
     * Layout position of the row whose cancel was confirmed most recently; onSuccess removes this
     * row when request 1 succeeds.
     */
    private int currentPosition;
    /**
     * The order of the row being bound. Each init method copies it into a final local, so the
     * click listeners it creates act on that row's order, not on the last row bound.
     */
    private OrderMsgBean item;

    /**
     * Starts with no rows, since null is passed as the base adapter's data.
     */
    public OrderMultipleItemUnFinishAdapter(Context context, int type, DataInterface mDataInterface, TextView tvFragmentOrderManageDoingUnPayAmount) {
        super(context,null);
        this.context = context;
        this.type = type;
        this.mDataInterface = mDataInterface;
        // With a null count view the field stays null, and onSuccess then skips the count update.
        if (tvFragmentOrderManageDoingUnPayAmount != null) {
            this.tvFragmentOrderManageDoingUnPayAmount = tvFragmentOrderManageDoingUnPayAmount;
        }


        // View types 0 to 4 and 8 share one layout. The type only decides which init method sets up
        // the action buttons in convert.
        addItmeType(0, R.layout.item_order_muiltple);
        addItmeType(1, R.layout.item_order_muiltple);
        addItmeType(2, R.layout.item_order_muiltple);
        addItmeType(3, R.layout.item_order_muiltple);
        addItmeType(4, R.layout.item_order_muiltple);
        addItmeType(8, R.layout.item_order_muiltple);
    }

    @Override
    public int getItemViewType(int position) {

        int res = -1 ;
        // Example: in mode 1 an order whose status is "2" gets view type 2 and is bound by
        // initSended. A status that is not a number makes Integer.valueOf throw
        // NumberFormatException.
        if (type == 1) {
            if (mData.size()!=0) {
                 res =  Integer.valueOf(mData.get(position).status);
            }else{

                // In mode 1 with no orders, the base adapter's empty view type is returned.
                res = EMPTY_VIEW;
            }
        } else if (type == 2) {
            // Mode 2 ignores status, so each row goes to initFinished.
            res = 8;
        }
        return res;
    }



    @Override
    protected void convert(final BaseViewHolder helper, OrderMsgBean item) {
        // Assigned first because the init methods read item, goodsAdapter and the action views from
        // fields.
        this.item = item;
        mRecyclerView = helper.getView(R.id.item_fragment_recycleView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        tv_action1 = helper.getView(R.id.item_fragment_action1);
        tv_action2 = helper.getView(R.id.item_fragment_action2);
        tv_action3 = helper.getView(R.id.item_fragment_action3);
        // A new goods adapter is built from this order's goods on every bind, so the item click
        // listener the init method sets on it belongs to this order alone.
        goodsAdapter = new OrderListDetailsAdapter(context, item.goods);
        mRecyclerView.setAdapter(goodsAdapter);

        // The seller name is written into the layout_order_state_action view; the empty-string
        // prefix shows a null name as the word null.
        helper.setText(R.id.layout_order_state_action, "" + item.sellername);


        // 页面显示处理
        switch (helper.getItemViewType()) {

            case 0:
                initUnPay(helper);
                break;
            case 1:
                initUnSend();
                break;
            case 2:
                initSended();
                break;
            case 3:
                initUnResponse();
                break;
            case 4:
                initShouHou();
                break;
            case 8:
                initFinished();
                break;
            default:
                break;
        }


    }


    /**
     * 待付款
     */
    private void initUnPay(final BaseViewHolder helper) {
        final OrderMsgBean item = this.item;

        // The null check guards the listener setup; with a null order no button or goods listener
        // is set.
        if (item!=null) {
            tv_action1.setText("取消订单");
            tv_action1.setBackgroundResource(R.drawable.selector_btn_gray_alpha);
            tv_action1.setTextColor(context.getResources().getColor(R.color.gray_text));
            tv_action1.setOnClickListener(new OnClickEventListening() {
                @Override
                public void singleClick(View v) {
                    super.singleClick(v);

                    final TipsDialog dialog = new TipsDialog(context);
                    dialog.setTextMessage("是否取消订单");
                    dialog.setLeftTextMessage("否");
                    dialog.setRightTextMessage("是");
                    dialog.setLeftTextClickListener(new TipsDialog.OnLeftTextClickListener() {
                        @Override
                        public void leftClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightTextClickListener(new TipsDialog.OnRightTextClickListener() {
                        @Override
                        public void rightClick() {
                            // The position is read when the user confirms rather than at bind
                            // time, so it reflects rows removed in the meantime; onSuccess removes
                            // the row at this position.
                            currentPosition = helper.getLayoutPosition();
                            RequestBean requestBean = new RequestBean();
                            requestBean.orderid = item.id;
                            // Request code 1 is the one that makes onSuccess remove the row and
                            // rewrite the count.
                            DataInterface.gotoMeNet(requestBean, NetConfig.CANCEL_ORDER,  1, OrderMultipleItemUnFinishAdapter.this);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
            tv_action2.setText("支付");
            tv_action2.setBackgroundResource(R.drawable.selector_btn_yellow);
            tv_action2.setOnClickListener(new OnClickEventListening() {
                @Override
                public void singleClick(View v) {
                    super.singleClick(v);

                }
            });

            goodsAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Opens details in mode 0 and passes the row's current position, which the
                    // other states do not pass.
                    OrderDetailsActivity.startActivity(context, item.id, 0,helper.getLayoutPosition());
                }

            });
        }
    }

    /**
     * 待发货
     */
    private void initUnSend() {
        final OrderMsgBean item = this.item;

        if (item!=null) {
            goodsAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Unshipped orders open details in mode 1.
                    OrderDetailsActivity.startActivity(context, item.id, 1);
                }
            });
            tv_action1.setText("提醒卖家发货");
            tv_action1.setOnClickListener(new OnClickEventListening() {
                @Override
                public void singleClick(View v) {
                    super.singleClick(v);
                    final TipsDialog dialog = new TipsDialog(context);
                    dialog.setTextMessage("提醒卖家发货");
                    dialog.setLeftTextMessage("否");
                    dialog.setRightTextMessage("是");
                    dialog.setLeftTextClickListener(new TipsDialog.OnLeftTextClickListener() {
                        @Override
                        public void leftClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightTextClickListener(new TipsDialog.OnRightTextClickListener() {
                        @Override
                        public void rightClick() {
                            RequestBean requestBean = new RequestBean();
                            requestBean.orderid = item.id;
                            // Request code 2 only shows a toast on success; the row stays in the
                            // list.
                            DataInterface.gotoMeNet(requestBean, NetConfig.NOTIFY_TO_SEND,  2, OrderMultipleItemUnFinishAdapter.this);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
                tv_action2.setText("申请退款");
            tv_action2.setTextColor(context.getResources().getColor(R.color.gray_text));
                tv_action2.setBackgroundResource(R.drawable.selector_btn_gray_alpha);
                tv_action2.setOnClickListener(new OnClickEventListening() {
                    @Override
                    public void singleClick(View v) {
                        super.singleClick(v);
                        final TipsDialog dialog = new TipsDialog(context);
                        dialog.setTextMessage("确定申请退款");
                        dialog.setLeftTextMessage("取消");
                        dialog.setRightTextMessage("确定");
                        dialog.setLeftTextClickListener(new TipsDialog.OnLeftTextClickListener() {
                            @Override
                            public void leftClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.setRightTextClickListener(new TipsDialog.OnRightTextClickListener() {
                            @Override
                            public void rightClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });

        }
    }

    /**
     * 待收货
     */
    private void initSended() {
        final OrderMsgBean item = this.item;
        if (item!=null) {
            goodsAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Orders awaiting receipt open details in mode 2.
                    OrderDetailsActivity.startActivity(context, item.id, 2);
                }
            });
            tv_action1.setText("查看物流");
            tv_action1.setTextColor(context.getResources().getColor(R.color.blue));
            tv_action1.setBackgroundResource(R.drawable.selector_btn_blue_alpha);
            tv_action1.setOnClickListener(new OnClickEventListening() {
                @Override
                public void singleClick(View v) {
                    super.singleClick(v);
                    // Opens the tracking page with the order's courier company and tracking code.
                    OrderCheckWuliuActivity.startActivity(context,item.expresscom,item.expresscode);

                }
            });
            tv_action2.setText("确认收货");
            tv_action2.setBackgroundResource(R.drawable.selector_btn_blue);
            tv_action2.setOnClickListener(new OnClickEventListening() {
                @Override
                public void singleClick(View v) {
                    super.singleClick(v);
                    final TipsDialog dialog = new TipsDialog(context);
                    dialog.setTextMessage("确认收货");
                    dialog.setLeftTextMessage("取消");
                    dialog.setRightTextMessage("确认");
                    dialog.setLeftTextClickListener(new TipsDialog.OnLeftTextClickListener() {
                        @Override
                        public void leftClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightTextClickListener(new TipsDialog.OnRightTextClickListener() {
                        @Override
                        public void rightClick() {
                            RequestBean requestBean = new RequestBean();
                            requestBean.orderid = item.id;
                            // Request code 3 only shows a toast on success; the row stays in the
                            // list until the data is reloaded elsewhere.
                            DataInterface.gotoMeNet(requestBean, NetConfig.SURE_EXPRESS,  3, OrderMultipleItemUnFinishAdapter.this);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    /**
     * 待评价
     */
    private void initUnResponse() {
        final OrderMsgBean item = this.item;

        if (item!=null) {
            goodsAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Orders awaiting review open details in mode 3.
                    OrderDetailsActivity.startActivity(context, item.id, 3);
                }
            });
            tv_action1.setText("查看物流");
            tv_action1.setTextColor(context.getResources().getColor(R.color.blue));
            tv_action1.setBackgroundResource(R.drawable.selector_btn_blue_alpha);
            tv_action1.setOnClickListener(new OnClickEventListening() {
                @Override
                public void singleClick(View v) {
                    super.singleClick(v);

                }
            });
            tv_action2.setText("评价");
            tv_action2.setBackgroundResource(R.drawable.selector_btn_blue);
            tv_action2.setOnClickListener(new OnClickEventListening() {
                @Override
                public void singleClick(View v) {
                    super.singleClick(v);

                }
            });

        }
    }

    /**
     * 已完成
     */
    private void initFinished() {

        if (item!=null) {
        }
    }

    /**
     * 售后
     */
    private void initShouHou() {

        if (item!=null) {
            tv_action1.setText("取消退款");
            tv_action1.setBackgroundResource(R.drawable.selector_btn_blue);
            tv_action1.setOnClickListener(new OnClickEventListening() {
                @Override
                public void singleClick(View v) {
                    super.singleClick(v);
                }
            });
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onStarts() {
        if (mLoadingDialog == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(context);
            builder.setCancelListener(this);
            mLoadingDialog = builder.create();
        }
        mLoadingDialog.show();
    }

    @Override
    public void onSuccess(ResponseDataBean bean, final int requestType) {

        // errorcode 0 counts as success. Any other value shows the server's msg text, whatever the
        // request code.
        if (bean.errorcode == 0) {
            if (requestType == 1) {
                T.showShort(context, "取消订单成功！");
                // remove uses the position saved when the user confirmed. The count is then read
                // from getData().size() after the removal, so 5 listed orders become 4.
                remove(currentPosition);
                if (tvFragmentOrderManageDoingUnPayAmount != null) {
                    tvFragmentOrderManageDoingUnPayAmount.setText(getData().size() + "");
                }
            }else if(requestType == 2){
                T.showShort(context, "提醒成功！");
            }else if(requestType == 3){
                T.showShort(context, "确认收货成功！");
            }
        } else {T.showShort(context, bean.msg);}
    }

    @Override
    public void onFailed(Throwable throwable) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // The dialog exists only after onStarts has run, so the check covers a finish with no
        // matching start.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }



}
