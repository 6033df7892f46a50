/*
 * Recycler adapter for rows holding seven text views and a button, all inflated from one layout,
 * with views injected by the x utility. Pressing the button opens ApplePeasantActivity through its
 * static startActivity, using the base adapter's context. addItem passes each item to the base
 * adapter and also appends it to a local list.
 */
package com.fenmeto.qzynbuyer.ui.adapter.recycleradapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.ui.activity.screens.ApplePeasantActivity;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;
import com.fenmeto.qzynbuyer.utils.xutils.x;

import java.util.ArrayList;
import java.util.List;

public class AskToBuy4Adapter extends BaseRecyclerAdapter {
    private LayoutInflater inflater;
    private List<Object> bean;

    class ViewHolder1 extends RecyclerView.ViewHolder {
    	@ViewInject(R.id.item_asktobuy4_tv1)
    	TextView tv1;
    	@ViewInject(R.id.item_asktobuy4_tv2)
    	TextView tv2;
    	@ViewInject(R.id.item_asktobuy4_tv3)
    	TextView tv3;
    	@ViewInject(R.id.item_asktobuy4_tv4)
    	TextView tv4;
    	@ViewInject(R.id.item_asktobuy4_tv5)
    	TextView tv5;
    	@ViewInject(R.id.item_asktobuy4_tv6)
    	TextView tv6;
    	@ViewInject(R.id.item_asktobuy4_tv7)
    	TextView tv7;
    
    	@ViewInject(R.id.item_asktobuy4_bu1)
    	Button bt1;
        public ViewHolder1(View itemView) {
            super(itemView);
             // Fills the annotated fields and wires the @Event handler below. Until this runs, the
             // fields are null.
             x.view().inject(ViewHolder1.this, itemView);
        }
    	@Event(R.id.item_asktobuy4_bu1)
    	private void gotoMsg(View view){
    		switch (view.getId()) {
			case R.id.item_asktobuy4_bu1:{
				// mContext belongs to BaseRecyclerAdapter. It is reachable here because
				// ViewHolder1 is an inner class, not a static nested one.
				ApplePeasantActivity.startActivity(mContext);
			}

			break;
			}
    	}
    }
    
    public AskToBuy4Adapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        bean = new ArrayList<Object>();
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // attachToRoot is false because RecyclerView attaches the row itself. The parent is
         // passed only to supply layout params.
         return new ViewHolder1(inflater.inflate(R.layout.item_layout_asktobuy4_item, parent, false));
    } 
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {   	
    }
    /**
     * Base adapter first, then the item is appended to the end of the local list, whatever the
     * position.
     */
    public void addItem(Object data, int position) {
        super.addItem(data, position);
        bean.add(data);
    }
}
