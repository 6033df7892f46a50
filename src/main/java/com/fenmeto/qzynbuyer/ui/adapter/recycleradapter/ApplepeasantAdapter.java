/*
 * Recycler adapter whose rows all use one layout holding an image, four text views and two
 * buttons. The views are injected by the x view utility in the holder constructor. Each item added
 * is passed to the base adapter's addItem and is also kept in a local list.
 */
package com.fenmeto.qzynbuyer.ui.adapter.recycleradapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;
import com.fenmeto.qzynbuyer.utils.xutils.x;

import java.util.ArrayList;
import java.util.List;

public class ApplepeasantAdapter extends BaseRecyclerAdapter{

    class ViewHolder1 extends RecyclerView.ViewHolder{
    	@ViewInject(R.id.applepeasant_img)
    	ImageView im1;
    	@ViewInject(R.id.applepeasant_tv1)
    	TextView tv1;
    	@ViewInject(R.id.applepeasant_tv2)
    	TextView tv2;
    	@ViewInject(R.id.applepeasant_tv3)
    	TextView tv3;
    	@ViewInject(R.id.applepeasant_tv4)
    	TextView tv4;
    	@ViewInject(R.id.applepeasant_bt)
    	Button bt1;
    	@ViewInject(R.id.applepeasant_bt2)
    	Button bt2;
        public ViewHolder1(View itemView) {
            super(itemView);
            // Injection fills the @ViewInject fields and wires the @Event method, so those fields
            // stay null until this call runs.
            x.view().inject(ViewHolder1.this, itemView);
        }
    	@Event(R.id.applepeasant_bt2)
    	private void gotoMsg(View view){
    		switch (view.getId()) {
			case R.id.applepeasant_bt2:{}

				break;
			}
    	}
    }
    private LayoutInflater inflater;
    private List<Object> mData;
    
    public ApplepeasantAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        mData = new ArrayList<Object>();
    }
    /**
     * Calls the base adapter first, then appends the item to the end of mData, whatever position
     * was given.
     */
    public void addItem(Object data, int position) {
        super.addItem(data, position);
        mData.add(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // Passing parent with attachToRoot set to false gives the row layout params from the
         // RecyclerView without adding it to the parent, which RecyclerView does itself.
         return new ViewHolder1(inflater.inflate(R.layout.item_layout_applepeasant_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
