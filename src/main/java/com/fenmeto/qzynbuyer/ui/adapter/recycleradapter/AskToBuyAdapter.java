/*
 * Adapter for a form with one editable product row per entry. Each row has two spinners plus name,
 * quantity and price fields. Whatever the user types or picks is written into the Product at that
 * row's position in the products list, which getProducts returns. The list is stored by reference,
 * so the caller sees every edit. Rows must be added through addItem, which also appends an empty
 * Product so the list stays as long as the row count.
 */
package com.fenmeto.qzynbuyer.ui.adapter.recycleradapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.ui.entity.Product;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;
import com.fenmeto.qzynbuyer.utils.xutils.x;

import java.util.ArrayList;
import java.util.List;

public class AskToBuyAdapter extends BaseRecyclerAdapter {
    private LayoutInflater inflaters;
    private List<Product> products;
    /**
     * The adapter's own context field, which hides the base adapter's mContext. It is used to
     * build the spinner adapters.
     */
    private Context mContext;
    class ViewHolder2 extends RecyclerView.ViewHolder{
    	@ViewInject(R.id.asktobuy_Spinner01)
    	Spinner typeSpinner;
    	@ViewInject(R.id.asktobuy_Spinner02)
    	Spinner categorySpinner;
    	@ViewInject(R.id.asktobuy_ed1)
    	EditText nameEdit;
    	@ViewInject(R.id.asktobuy_ed2)
    	EditText numEdit;
    	@ViewInject(R.id.asktobuy_ed3)
    	EditText priceEdit;
    	// The watcher of the bind this row last had, dropped when the row is bound again.
    	TextWatcher copy;

        public ViewHolder2(View itemView) {
            super(itemView);
             x.view().inject(ViewHolder2.this, itemView);
        }
    }
    public AskToBuyAdapter(Context context,List<Product> products) {
        super(context);
        this.mContext=context;
        inflaters = LayoutInflater.from(context);
        this.products=products;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         return new ViewHolder2(inflaters.inflate(R.layout.item_layout_asktobuy_item, parent, false));
    } 
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {   	
    	final ViewHolder2 viewHolder=(ViewHolder2)holder;
    	
     // A row is filled only when the list has entries. position indexes the list directly, so it
     // must hold at least position + 1 products.
     if ( products.size() != 0) {
    	 // Copies what the row's text fields hold into the product at this position, at bind time
    	 // and after every edit.
    	 products.get(position).setName(viewHolder.nameEdit.getText().toString());
    	 products.get(position).setNum(viewHolder.numEdit.getText().toString());
    	 products.get(position).setPrice(viewHolder.priceEdit.getText().toString());
    	 // The watcher from this holder's previous bind is removed first. Without this, a recycled
    	 // row would keep writing into the product at its former position as well.
    	 viewHolder.nameEdit.removeTextChangedListener(viewHolder.copy);
    	 viewHolder.numEdit.removeTextChangedListener(viewHolder.copy);
    	 viewHolder.priceEdit.removeTextChangedListener(viewHolder.copy);
    	 // A single watcher serves all three fields. An edit in any one of them rewrites name,
    	 // quantity and price together on the product.
    	 TextWatcher copy = new TextWatcher() {
    		 public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    		 }
    		 public void onTextChanged(CharSequence s, int start, int before, int count) {
    		 }
    		 public void afterTextChanged(Editable s) {
    			 products.get(position).setName(viewHolder.nameEdit.getText().toString());
    			 products.get(position).setNum(viewHolder.numEdit.getText().toString());
    			 products.get(position).setPrice(viewHolder.priceEdit.getText().toString());
    		 }
    	 };
    	 viewHolder.copy = copy;
    	 viewHolder.nameEdit.addTextChangedListener(copy);
    	 viewHolder.numEdit.addTextChangedListener(copy);
    	 viewHolder.priceEdit.addTextChangedListener(copy);

    	// The list and its ArrayAdapter are rebuilt on every bind, and both spinners share them.
    	final List<String> data_list = new ArrayList<String>();
		data_list.add("北京");
		data_list.add("上海");
		data_list.add("广州");
		data_list.add("深圳");

		ArrayAdapter<String> arr_adapter= new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, data_list);
		//设置样式
		arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//加载适配器
		viewHolder.typeSpinner.setAdapter(arr_adapter);
		// Reset to the first entry on every bind, so a rebound row shows index 0 rather than the
		// product's stored type or category.
		viewHolder.typeSpinner.setSelection(0);
		
		
		//第二个Spinner
		viewHolder.categorySpinner.setAdapter(arr_adapter);
		viewHolder.categorySpinner.setSelection(0);

		//第一个Spinner 选择事件
		viewHolder.typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
				
				// index is a position in data_list, so the product stores the visible text. For
				// example, index 2 stores the third entry.
				products.get(position).setType(data_list.get(index));
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		//第二个Spinner 选择事件
		viewHolder.categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
				// Same lookup as the first spinner, written to the category instead of the type.
				products.get(position).setCategory(data_list.get(index));
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
    }
}
    /**
     * Returning the position makes each row its own view type. RecyclerView pools holders by type,
     * so a holder is only ever reused at the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The data object goes to the base adapter, while products gets a new empty Product appended
     * at the end, whatever position is given.
     */
    public void addItem(Object data, int position) {
        super.addItem(data, position);
        products.add(new Product());
    }

    /**
     * Returns the live list rather than a copy, so callers read the latest values from the fields
     * and spinners.
     */
    public List<Product> getProducts() {
        return products;
    }
}
