/*
 * Shows a product's SKUs in a popup: its name, the first SKU's price and store, a list of SKU
 * names, a quantity with − and + buttons, and an add-to-cart button. dataBean, now_position and
 * commodityNumber are shared by the list adapter and the buttons. Tapping a row stores its index
 * in now_position and shows that SKU's price and store. + is capped by the store of that SKU, and
 * − stops at zero. Add-to-cart dismisses the popup and sends the SKU id and the quantity through
 * DataInterface.gotonet. The response callbacks show a loading dialog from onStarts until
 * onFinished and toast the message on success.
 */
package com.fenmeto.qzynbuyer.ui.view.widget.popupwindow;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.net.DataInterface;
import com.fenmeto.qzynbuyer.ui.entity.CommdityDetailBean;
import com.fenmeto.qzynbuyer.ui.entity.net.request.SkuBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.utils.views.T;


public class SelectCommdityMsgWidget extends BasePopUpWindowWidget implements OnResponseListener<ResponseDataBean>, LoadingDialog.OnCancelListener {


    private LoadingDialog mLoadingDialong;

    /**
     * 提供请求数据接口
     */
    protected DataInterface mDataInterface;
    private Context context;

    public SelectCommdityMsgWidget(Context context, CommdityDetailBean.DataBean bean) {
        super(context, R.layout.layout_popupwidow_guige_layout);
        inits(context,bean);
    }

    /**
     * The bean needs at least one SKU, because index 0 supplies the initial price and store. This
     * matches now_position starting at 0.
     */
    private void inits(Context context, final CommdityDetailBean.DataBean bean) {
        // Set before the adapter is built, since ItemAdapter reads dataBean for its count and
        // rows.
        dataBean = bean;
        this.context = context;
        ((TextView) getContentView().findViewById(R.id.item_commoditybank_name)).setText(bean.getGoods().getName());
        getContentView().findViewById(R.id.item_commoditybank_jiage).setVisibility(View.GONE);
        getContentView().findViewById(R.id.item_shangjia_commodity_cb).setVisibility(View.GONE);
        getContentView().findViewById(R.id.item_commoditybank_state).setVisibility(View.GONE);
        ((TextView) getContentView().findViewById(R.id.item_commoditybank_price)).setText(bean.getSku().get(0).getPrice());
        ((TextView) getContentView().findViewById(R.id.item_commoditybank_kucun)).setText(bean.getSku().get(0).getStore());

        ListView skuList = getContentView().findViewById(R.id.layout_pop_guige_ll);
        skuList.setAdapter(new ItemAdapter(context));
        getContentView().findViewById(R.id.layout_pop_guige_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zero check makes 0 the lowest count −  can reach. For example, 1 → 0, and
                // further taps do nothing.
                if (commodityNumber != 0) {
                    commodityNumber--;
                    ((TextView) getContentView().findViewById(R.id.layout_pop_guige_number)).setText("" + commodityNumber);
                }
            }
        });
        getContentView().findViewById(R.id.layout_pop_guige_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store of the SKU at now_position is re-parsed on each tap, so a changed
                // store takes effect at once, and + never passes it.
                if (commodityNumber < Integer.parseInt(dataBean.getSku().get(now_position).getStore())) {
                    commodityNumber++;
                    ((TextView) getContentView().findViewById(R.id.layout_pop_guige_number)).setText("" + commodityNumber);
                }
            }
        });
        getContentView().findViewById(R.id.layout_pop_guige_add_to_shopping_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first, and the request then reports progress through the
                // loading dialog, not the window.
                selectCommdityMsgWidget.dismiss();
                // The id sent is the chosen SKU's (now_position), parsed as an int, together with
                // the current quantity.
                SkuBean skuBean = new SkuBean(Integer.parseInt(bean.getSku().get(now_position).getId()), commodityNumber);
                DataInterface.gotonet(skuBean, "http://shop.example/buyer/cart/add?token=",0,selectCommdityMsgWidget);
            }
        });
    }

    /**
     * Lists one row per SKU of dataBean, showing each SKU's sku text. Rows are reused through
     * convertView.
     */
    class ItemAdapter extends BaseAdapter {
        private Context mContext = null;
        private LayoutInflater mInflater;

        public ItemAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return dataBean.getSku().size();
        }

        @Override
        public Object getItem(int position) {
            return dataBean.getSku().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_select_list, null);
            }
            // The click listener is set again on every bind, so a recycled row always captures its
            // current position.
            final TextView select_tv = convertView.findViewById(R.id.item_select_tv);
            select_tv.setText(dataBean.getSku().get(position).getSku());
            select_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("hhh", "positon = " + position);
                    now_position = position;
                    ((TextView) getContentView().findViewById(R.id.item_commoditybank_price)).setText(dataBean.getSku().get(position).getPrice());
                    ((TextView) getContentView().findViewById(R.id.item_commoditybank_kucun)).setText(dataBean.getSku().get(position).getStore());
                    // getChildAt counts visible rows, so child i shows list position
                    // first visible position + i.
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        // For example, with first visible position 3 and a tap on position 5,
                        // child 2 is selected and every other visible child is cleared.
                        if (i != position - ((ListView) parent).getFirstVisiblePosition()) {
                            parent.getChildAt(i).findViewById(R.id.item_select_tv).setSelected(false);
                        } else {
                            parent.getChildAt(i).findViewById(R.id.item_select_tv).setSelected(true);
                        }
                    }
                }
            });
            return convertView;
        }
    }

    public CommdityDetailBean.DataBean dataBean;
    public SelectCommdityMsgWidget selectCommdityMsgWidget;
    /**
     * Starts at 1. It is lowered only by − and raised only by +, up to the store of the SKU at
     * now_position.
     */
    public int commodityNumber = 1;
    /**
     * An index into dataBean.getSku(). It stays 0 until a row is tapped.
     */
    public int now_position = 0;

    public void setBtnVisible(boolean isBuy, boolean isAdd) {

    }

    /**
     * Runs when the loading dialog is cancelled and cancels the pending DataInterface request.
     */
    @Override
    public void cancel() {
        DataInterface.cancel();
    }

    @Override
    public void onStarts() {
        // The dialog is built once on first use and reused by later requests.
        if (null == mLoadingDialong) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(context);
            builder.setCancelListener(this);
            mLoadingDialong = builder.create();
        }
        mLoadingDialong.show();
    }

    @Override
    public void onSuccess(ResponseDataBean responseBean, int requestCode) {
        // Shows the server's message as a short toast.
        T.showShort(context,responseBean.msg);
    }

    @Override
    public void onFailed(Throwable error) {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onFinished() {
        // Closes the loading dialog opened by onStarts.
        mLoadingDialong.dismiss();
    }
}
