/*
 * Central entry point that turns a parameter bean and a URL into a NoHttp request, then either
 * runs it at once or queues it. Each goto*Net method compares the URL against its own endpoint set
 * to choose GET or POST, and createRequest turns the bean into parameters and uses the URL as the
 * request's cancel sign. With a null callback the request runs on the calling thread and its
 * Response is returned; otherwise it is added to the shared APP.requestQueue under the what id,
 * with the callback wrapped in ResponseCallbackByNoHttp, and the method returns null.
 */
package com.fenmeto.qzynbuyer.net;

import com.fenmeto.qzynbuyer.APP;
import com.fenmeto.qzynbuyer.config.NetConfig;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.ui.entity.net.request.RequestBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.utils.ParamsUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

/**
 *数据请求的统一接口
 */

public class DataInterface {
    /**
     * Private method codes read only by createRequest; they are not NoHttp's RequestMethod values.
     */
    private static final int GET = 1;
    private static final int POST = 2;


    /**
     * 首页及公共方法的网络请求
     *
     * @param bean
     * @param url      网络请求的url地址
     * @param what     当有多个网络请求的时候，用what进行区分
     * @param callback 最后网络请求完毕的回掉
     * @return 如果没有回掉返回写成功的数据
     */
    public static Response<ResponseDataBean> gotonet(Object bean, String url, int what, OnResponseListener callback) {
        RestRequestByNoHttp request = null;
        //网络请求的接口
        if (url.equals("http://shop.example/buyer/login/isbuyer/")) {//判断是不是买家,如果不是买家则让其注册
            //得到一个网络请求实体
            request = createRequest(GET, url, bean);
        } else if (url.equals("http://shop.example/buyer/login/")) {//登陆
            request = createRequest(POST, url, bean);
        } else if (url.equals("http://shop.example/buyer/login/reg/")) {//注册
            request = createRequest(POST, url, bean);
        } else if (url.equals("http://shop.example/buyer/login/getcode/")) {//发送验证码
            request = createRequest(GET, url, bean);
        } else if (url.equals("http://shop.example/home/public/category") || url.equals("http://shop.example/buyer/index/label")) {//首页分类和推荐的标签
            request = createRequest(GET, url, bean);
        } else if (url.equals("http://shop.example/buyer/goods/goods_detail/")) {//商品详情的信息
            request = createRequest(GET, url, bean);
        } else if (url.equals("http://shop.example/buyer/index/home")) {//首页用户信息的信息
            request = createRequest(GET, url, bean);
        } else if (url.equals("http://shop.example/buyer/cart/add?token=")) {//添加购物车
            // The match includes the literal "?token=" suffix, so the caller must pass that whole
            // string as the URL.
            request = createRequest(POST, url, bean);
        } else if (url.equals("http://shop.example/buyer/favorite/add_goods")) {//收藏商品
            request = createRequest(GET, url, bean);
        } else if (url.equals("http://shop.example/buyer/favorite/del_goods")) {//删除收藏商品
            request = createRequest(GET, url, bean);
        }else if (url.equals("http://shop.example/buyer/goods/showlog")) {//足迹商品
            request = createRequest(GET, url, bean);
        }else if (url.equals(NetConfig.GET_ADDRESS_LIST)) {//收货地址管理
            request = createRequest(GET, url, bean);
        }else if (url.equals("http://shop.example/home/public/area")) {//地区编号
            // For this endpoint alone the bean must be the area id as a String; it is wrapped in a
            // RequestBean so the parameter goes out as areaid, and any other type throws
            // ClassCastException at the cast.
            RequestBean requestBean;
            requestBean = new RequestBean();
            requestBean.areaid = (String) bean;
            request = createRequest(GET, url, requestBean);
        }else if (url.equals("http://shop.example/buyer/index/goods_list")) {//商品列表
            request = createRequest(POST, url, bean);
        }else if (url.equals("http://shop.example/buyer/login/findBack")) {//找回密码
            request = createRequest(POST, url, bean);
        }

        // res stays null on the queued path; results then arrive only through the callback.
        Response<ResponseDataBean> res = null;
        if (callback == null) {
            // startRequestSync blocks the calling thread until the response or error comes back,
            // and its result is returned to the caller.
            res = NoHttp.startRequestSync(request);
        } else {
            //在请求开始之前添加请求
            APP.requestQueue.add(what, request, new ResponseCallbackByNoHttp(callback));
        }
        // A caller that passed a callback always gets null here and must not read the return
        // value.
        return res;
    }


    /**
     * 网络请求
     *
     * @param bean
     * @param url      网络请求的url地址
     * @param what     当有多个网络请求的时候，用what进行区分
     * @param callback 最后网络请求完毕的回掉
     * @return 如果没有回掉返回写成功的数据
     */
    public static Response<ResponseDataBean> gotoShopCartNet(Object bean, String url, int what, OnResponseListener callback) {
        // Same dispatch-and-send pattern for the shopping cart: the list is fetched with GET, and
        // updates and deletions go by POST.
        RestRequestByNoHttp request = null;
        //网络请求的接口
        if (url.equals(NetConfig.GET_SHOP_CART_LIST)) {//购物车列表
            //得到一个网络请求实体
            request = createRequest(GET, url, bean);
        } else if (url.equals(NetConfig.UPDATE_SHOP_CART)) {
            request = createRequest(POST, url, bean);
        } else if (url.equals(NetConfig.DELETE_SHOP_CART)) {
            request = createRequest(POST, url, bean);
        }


        Response<ResponseDataBean> res = null;
        if (callback == null) {
            res = NoHttp.startRequestSync(request);
        } else {
            //在请求开始之前添加请求
            APP.requestQueue.add(what, request, new ResponseCallbackByNoHttp(callback));
        }
        return res;
    }

    /**
     * 网络请求
     *
     * @param bean
     * @param url      网络请求的url地址
     * @param what     当有多个网络请求的时候，用what进行区分
     * @param callback 最后网络请求完毕的回掉
     * @return 如果没有回掉返回写成功的数据
     */
    public static Response<ResponseDataBean> gotoShopNet(Object bean, String url, int what, OnResponseListener callback) {
        // Shop endpoints, all sent as GET: shop details and adding or removing a shop favourite.
        RestRequestByNoHttp request = null;
        //网络请求的接口
        if (url.equals("http://shop.example/buyer/goods/shopIndex")) {//店铺信息
            request = createRequest(GET, url, bean);
        } else if (url.equals("http://shop.example/buyer/favorite/add_seller")) {//添加收藏
            request = createRequest(GET, url, bean);
        } else if (url.equals("http://shop.example/buyer/favorite/del_seller")) {//删除收藏
            request = createRequest(GET, url, bean);
        }


        Response<ResponseDataBean> res = null;
        if (callback == null) {
            res = NoHttp.startRequestSync(request);
        } else {
            //在请求开始之前添加请求
            APP.requestQueue.add(what, request, new ResponseCallbackByNoHttp(callback));
        }
        return res;
    }


    /**
     * 我的请求
     *
     * @param bean
     * @param url      网络请求的url地址
     * @param what     当有多个网络请求的时候，用what进行区分
     * @param callback 最后网络请求完毕的回掉
     * @return 如果没有回掉返回写成功的数据
     */
    public static Response<ResponseDataBean> gotoMeNet(Object bean, String url, int what, OnResponseListener callback) {
        // Endpoints for the user's own pages (orders, reviews, favourites, profile, addresses,
        // messages): reads go by GET and changes by POST.
        RestRequestByNoHttp request = null;
        //网络请求的接口
        if (url.equals(NetConfig.GET_ORDER_LIST)) {//订单列表
            request = createRequest(GET, url, bean);
        } else if (url.equals(NetConfig.GET_ORDER_LIST_FINISHED)) {//已完成订单列表
            request = createRequest(GET, url, bean);
        } else if (url.equals("http://shop.example/buyer/order/details")){//获取订单详情
            request = createRequest(GET, url, bean);
        } else if (url.equals(NetConfig.CANCEL_ORDER)){//取消订单
            request = createRequest(POST, url, bean);
        } else if (url.equals(NetConfig.NOTIFY_TO_SEND)){//催发货
            request = createRequest(POST, url, bean);
        } else if (url.equals(NetConfig.SURE_EXPRESS)){//确认收货
            request = createRequest(POST, url, bean);
        } else if (url.equals(NetConfig.GET_ORDER_COMMENT_LIST)){//获取评价列表
            request = createRequest(GET, url, bean);
        } else if (url.equals(NetConfig.EVALUATE_STAR)){//评价
            request = createRequest(POST, url, bean);
        } else if (url.equals(NetConfig.ORDER_REFOUND_MONEY)){//退货申请
            request = createRequest(POST, url, bean);
        } else if (url.equals(NetConfig.GET_COLLECT_GOODS_LIST)){//商品收藏
            request = createRequest(GET, url, bean);
        } else if (url.equals(NetConfig.GET_USER_INFO)){//获取用户详细信息
            request = createRequest(GET, url, bean);
        } else if (url.equals(NetConfig.SET_USER_INFO)){//修改个人信息
            request = createRequest(POST, url, bean);
        } else if (url.equals(NetConfig.BIND_PHONE)){//绑定手机号
            request = createRequest(POST, url, bean);
        }else if (url.equals(NetConfig.ADD_ADDRESS)){//添加地址
            request = createRequest(POST, url, bean);
        }else if (url.equals(NetConfig.DELETE_ADDRESS)){//删除地址
            request = createRequest(POST, url, bean);
        }else if (url.equals("http://shop.example/buyer/cart/addressDetail")){//查看地址详情
            request = createRequest(GET, url, bean);
        }else if (url.equals(NetConfig.UPDATE_ADDRESS)){//修改地址
            request = createRequest(POST, url, bean);
        }else if (url.equals(NetConfig.SET_DEFAULT_ADDRESS)){//设置为默认地址
            request = createRequest(POST, url, bean);
        }else if (url.equals(NetConfig.GET_COMMENT_DETAILS)){//评价详情
            request = createRequest(GET, url, bean);
        }else if (url.equals(NetConfig.GET_MESSAGE_LIST)){//消息列表
            request = createRequest(GET, url, bean);
        }else if (url.equals(NetConfig.GET_COLLECT_SHOP_LIST)){//店铺收藏
            request = createRequest(GET, url, bean);
        }


        // Same sync-or-queued tail as the other dispatch methods.
        Response<ResponseDataBean> res = null;
        if (callback == null) {
            res = NoHttp.startRequestSync(request);
        } else {
            //在请求开始之前添加请求
            APP.requestQueue.add(what, request, new ResponseCallbackByNoHttp(callback));
        }
        return res;
    }


    /**
     * 生成请求实体
     *
     * @param method GET or POST
     * @param url    请求的url
     * @param object 请求参数的bean
     * @return request
     */

    private static RestRequestByNoHttp createRequest(int method, String url, Object object) {

        // Both branches differ only in the HTTP method; any method code other than GET or POST
        // leaves the result null.
        RestRequestByNoHttp request = null;
        if (method == GET) {
            request = new RestRequestByNoHttp(url, RequestMethod.GET);
            // ParamsUtil.transBean2Map turns the bean into the parameter map added to the request.
            request.add(ParamsUtil.transBean2Map(object));
            // The URL serves as the cancel sign, so every request to one endpoint shares a sign
            // and cancel(url) stops them together.
            request.setCancelSign(url);
        } else if (method == POST) {
            request = new RestRequestByNoHttp(url, RequestMethod.POST);
            request.add(ParamsUtil.transBean2Map(object));
            request.setCancelSign(url);
        }
        return request;
    }

    /**
     * 取消全部的网络请求
     */
    public static void cancel() {
        // The queue is shared app-wide, so this cancels requests started from any screen, not just
        // the caller's.
        APP.requestQueue.cancelAll();
    }

    /**
     * 取消当前的网络请求
     */
    public static void cancel(String url) {
        // Cancels every queued request whose sign equals this URL, which is every request created
        // for that endpoint.
        APP.requestQueue.cancelBySign(url);
    }

}
