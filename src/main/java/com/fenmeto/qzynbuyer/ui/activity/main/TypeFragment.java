/*
 * Two-pane category browser. A radio group picks which first-level list fills the left ListView,
 * and tapping a row fills a three-column grid with that row's sub-categories. Lists are fetched on
 * demand and cached in two maps. Request code 3 marks a first-level reply and 4 a sub-category
 * reply, while curLableId and curCateId record which cache key the pending reply belongs to.
 * Whenever a non-empty first-level list is shown, its first row is highlighted and its
 * sub-categories are shown or requested. curRequestUrl tracks the last URL sent, so cancelling the
 * loading dialog can abort that request.
 */
package com.fenmeto.qzynbuyer.ui.activity.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.domain.interactor.IBackFragment;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.ui.activity.BaseFragment;
import com.fenmeto.qzynbuyer.ui.adapter.listadapter.TypeListAdapter;
import com.fenmeto.qzynbuyer.ui.adapter.recycleradapter.TypeItemAdapter;
import com.fenmeto.qzynbuyer.ui.entity.CategoryBean;
import com.fenmeto.qzynbuyer.ui.entity.net.request.LableBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.fragment_type)
public class TypeFragment extends BaseFragment implements IBackFragment,RadioGroup.OnCheckedChangeListener,
                                AdapterView.OnItemClickListener,OnResponseListener<ResponseDataBean>
                                ,LoadingDialog.OnCancelListener{
    @ViewInject(R.id.radioButtonType1)
    private RadioButton radioButtonType1;
    @ViewInject(R.id.radioRroud_type)
    private RadioGroup radioRroud_type;
    @ViewInject(R.id.list_type)
    private ListView list_type;
    @ViewInject(R.id.recycler_view_type)
    private RecyclerView recycler_view_type;

    /**
     * listAdapter is rebuilt for every first-level list, while adapter is created once and only
     * has its data replaced.
     */
    private TypeListAdapter listAdapter;
    private TypeItemAdapter adapter;

    private Map<Integer,List<CategoryBean>> categoriesByLabel;
    private Map<Integer,List<CategoryBean>> subCategories;

    /**
     * Created on the first onStarts and reused for later requests, with this fragment as its
     * cancel listener.
     */
    private LoadingDialog mLoadingDialong;

    /**
     * The row view currently highlighted in the left list; onItemClick resets its colors before
     * highlighting the tapped row.
     */
    private View priView;

    /**
     * Cache keys for replies: curLableId for code 3, curCateId for code 4. They are set when a
     * request is sent and read when its reply arrives.
     */
    private int curLableId = 0;
    private int curCateId = 0;

    /**
     * Overwritten on every send, so it always holds the most recent request URL.
     */
    private String curRequestUrl = null;

    public static TypeFragment newInstance(){
        TypeFragment fragment = new TypeFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // categoriesByLabel caches first-level lists by label id: 0 for the plain category list,
        // 2 to 4 for labels. subCategories caches sub-category lists by category id. A cached list
        // is reused instead of re-requested.
        categoriesByLabel = new HashMap<>();
        subCategories = new HashMap<>();
        adapter = new TypeItemAdapter(getActivity());
        initView();
        initData();
    }

    private void initView(){
        // The first tab is checked before the change listener is attached, so this does not
        // trigger onCheckedChanged; initData loads that tab instead.
        radioButtonType1.setChecked(true);
        list_type.setOnItemClickListener(this);
        radioRroud_type.setOnCheckedChangeListener(this);

        // The sub-category grid shows three items per row.
        recycler_view_type.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }

    private void initData(){
        // curLableId is reset to 0 so the code-3 reply is cached under the first tab's key.
        curRequestUrl = "http://shop.example/home/public/category";
        curLableId = 0;
        mDataInterface.gotonet(new com.fenmeto.qzynbuyer.ui.entity.net.request.CategoryBean(),
                "http://shop.example/home/public/category", 3, this);
    }

    @Override
    public Boolean back() {
        return null;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One LableBean is built per change and sent only when a label tab has no cached list; its
        // pid is the label number 2, 3 or 4, which is also the cache key.
        LableBean lable = new LableBean();
        List<CategoryBean> categoryBeen;
        switch (checkedId) {
            case R.id.radioButtonType1:
                // Tab 1 has no request branch; it only shows the list cached under key 0, which
                // initData fills.
                categoryBeen = categoriesByLabel.get(0);
                if(categoryBeen != null){
                    updateListViewData(categoryBeen);
                }
                break;
            case R.id.radioButtonType2:
                categoryBeen = categoriesByLabel.get(2);
                if(categoryBeen != null){
                    updateListViewData(categoryBeen);
                }else{
                    // curLableId is set before sending so that onSuccess files the reply under 2;
                    // tabs 3 and 4 do the same with their own numbers.
                    curLableId = 2;
                    lable.setPid(2);
                    mDataInterface.gotonet(lable, "http://shop.example/buyer/index/label", 3, this);
                    curRequestUrl = "http://shop.example/buyer/index/label";
                }
                break;
            case R.id.radioButtonType3:
                categoryBeen = categoriesByLabel.get(3);
                if(categoryBeen != null){
                    updateListViewData(categoryBeen);
                }else{
                    curLableId = 3;
                    lable.setPid(3);
                    mDataInterface.gotonet(lable, "http://shop.example/buyer/index/label", 3, this);
                    curRequestUrl = "http://shop.example/buyer/index/label";
                }
                break;
            case R.id.radioButtonType4:
                categoryBeen = categoriesByLabel.get(4);
                if(categoryBeen != null){
                    updateListViewData(categoryBeen);
                }else{
                    curLableId = 4;
                    lable.setPid(4);
                    mDataInterface.gotonet(lable, "http://shop.example/buyer/index/label", 3, this);
                    curRequestUrl = "http://shop.example/buyer/index/label";
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row that is already highlighted does nothing, so its sub-categories are not
        // shown or loaded again.
        if(priView != view){
            priView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            ((TextView)priView.findViewById(R.id.text_type_name)).setTextColor(getActivity().getResources().getColor(R.color.black2));
            view.setBackgroundColor(getActivity().getResources().getColor(R.color.trans_light));
            ((TextView)view.findViewById(R.id.text_type_name)).setTextColor(getActivity().getResources().getColor(R.color.theme_red));
            priView = view;
            // The category id is read from the row's id TextView; a row whose id text is empty
            // only changes the highlight.
            if(!TextUtils.isEmpty(((TextView)priView.findViewById(R.id.id)).getText())){
                int cateId = Integer.parseInt(((TextView)priView.findViewById(R.id.id)).getText().toString());
                // Example: tapping a row with id 12 shows subCategories.get(12) if it is cached;
                // otherwise curCateId becomes 12 and a code-4 request is sent, so the reply is
                // stored under 12.
                List<CategoryBean> categoryBeen = subCategories.get(cateId);
                if(categoryBeen != null){
                    updateRecycleViewData(categoryBeen);
                }else{
                    com.fenmeto.qzynbuyer.ui.entity.net.request.CategoryBean categoryBean =
                            new com.fenmeto.qzynbuyer.ui.entity.net.request.CategoryBean();
                    curCateId = cateId;
                    categoryBean.setCategoryid(curCateId);
                    mDataInterface.gotonet(categoryBean, "http://shop.example/home/public/category", 4, this);
                    curRequestUrl = "http://shop.example/home/public/category";
                }
            }
        }
    }

    @Override
    public void cancel() {
        // Passes only the URL of the last request sent, the one curRequestUrl holds now.
        mDataInterface.cancel(curRequestUrl);
    }

    @Override
    public void onStarts() {
        if(mLoadingDialong == null){
            LoadingDialog.Builder builder = new LoadingDialog.Builder(getActivity());
            builder.setCancelListener(this);
            mLoadingDialong = builder.create();
        }
        mLoadingDialong.show();
    }

    @Override
    public void onSuccess(ResponseDataBean responseBean, int requestCode) {
        // On error code 0 the data string is parsed as a JSON array of CategoryBean and cached. On
        // any other code nothing is cached and the matching pane is filled with an empty list, so
        // a later tap or tab switch requests again.
        if(responseBean.errorcode == 0){
            List<CategoryBean> categoryList;
            if(requestCode == 3){
                categoryList = JSON.parseObject(responseBean.data, new TypeReference<List<CategoryBean>>() {});
                // Stored under curLableId, the label of the last code-3 request sent.
                categoriesByLabel.put(curLableId,categoryList);
                updateListViewData(categoryList);
            }else if(requestCode == 4){
                categoryList = JSON.parseObject(responseBean.data, new TypeReference<List<CategoryBean>>() {});
                // Stored under curCateId, the category of the last code-4 request sent.
                subCategories.put(curCateId,categoryList);
                updateRecycleViewData(categoryList);
            }
        }else{
            T.showLong(getActivity(),responseBean.msg);
            if(requestCode == 3){
                updateListViewData(new ArrayList<CategoryBean>());
            }else if(requestCode == 4){
                updateRecycleViewData(new ArrayList<CategoryBean>());
            }
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        // Only a short toast; both panes and both caches stay as they were.
        T.showShort(getActivity(),"失败");
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // Closes the dialog that onStarts created and showed.
        mLoadingDialong.dismiss();
    }

    private void updateListViewData(List<CategoryBean> categoryList){
        // A fresh adapter is made for each list, so switching tabs rebuilds the rows and the
        // highlight must be applied again below.
        listAdapter = new TypeListAdapter(getActivity(),categoryList);
        list_type.setAdapter(listAdapter);
        // highlight the first row once the list has laid out, then load its sub-categories
        list_type.post(new Runnable() {
            @Override
            public void run() {
                // An empty list, such as after a non-zero error code, leaves priView and the grid
                // unchanged.
                if(list_type.getCount() > 0){
                    // priView now points at the new list's first row view, so later taps reset
                    // that view's colors.
                    priView = list_type.getChildAt(0);
                    priView.setBackgroundColor(getActivity().getResources().getColor(R.color.trans_light));
                    ((TextView) priView.findViewById(R.id.text_type_name)).setTextColor(getActivity().getResources().getColor(R.color.theme_red));
                    // The first row's sub-categories come from subCategories when present. Otherwise
                    // they are requested with code 4.
                    if (subCategories.get(categoryList.get(0).getId()) == null) {
                        com.fenmeto.qzynbuyer.ui.entity.net.request.CategoryBean categoryBean =
                                new com.fenmeto.qzynbuyer.ui.entity.net.request.CategoryBean();
                        // curCateId is set before sending, so the code-4 reply is cached under
                        // this first row's id.
                        curCateId = categoryList.get(0).getId();
                        categoryBean.setCategoryid(curCateId);
                        mDataInterface.gotonet(categoryBean, "http://shop.example/home/public/category", 4, TypeFragment.this);
                        curRequestUrl = "http://shop.example/home/public/category";
                    } else {
                        updateRecycleViewData(subCategories.get(categoryList.get(0).getId()));
                    }
                }
            }
        });
    }

    private void updateRecycleViewData(List<CategoryBean> categoryList){
        // The single grid adapter gets the new list and is set on the RecyclerView again each
        // time.
        adapter.setNewData(categoryList);
        recycler_view_type.setAdapter(adapter);
    }
}
