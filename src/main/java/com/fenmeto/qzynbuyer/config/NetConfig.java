/*
 * Server endpoints kept as string constants, each formed by appending a relative path to one
 * private host prefix. They are grouped by area: user profile, shopping cart, orders and reviews,
 * favourites, delivery addresses and messages. CollectShopsFragment and MessageSystemActivity pass
 * them to DataInterface request calls.
 */
package com.fenmeto.qzynbuyer.config;

/**
 * 网络请求的地址
 */
public class NetConfig {
    /**
     * Every path below is joined straight onto this prefix, so the prefix has to end with a slash.
     * The cart list, for example, becomes the prefix followed by buyer/cart/index, and changing
     * the prefix moves every endpoint at once.
     */
    private static final String HOST = "http://shop.example/";

    public static final String GET_USER_INFO = HOST + "buyer/user/info";//获取用户详细信息
    public static final String SET_USER_INFO = HOST + "buyer/user/set_info";//修改个人信息
    public static final String BIND_PHONE = HOST + "buyer/user/bind_phone";//绑定手机号

    public static final String GET_SHOP_CART_LIST = HOST + "buyer/cart/index";//购物车列表
    public static final String UPDATE_SHOP_CART = HOST + "buyer/cart/update";//修改购物车数量
    public static final String DELETE_SHOP_CART = HOST + "buyer/cart/delete";//删除购物车

    /**
     * The order group mixes list queries with actions on a single order, such as cancel, remind,
     * receive, evaluate and refund.
     */
    public static final String GET_ORDER_LIST = HOST + "buyer/order/index";//订单列表
    public static final String GET_ORDER_LIST_FINISHED = HOST + "buyer/order/finished";//已完成订单列表
    public static final String CANCEL_ORDER = HOST + "buyer/order/cancel";//取消订单
    public static final String NOTIFY_TO_SEND = HOST + "buyer/order/remind";//催发货
    public static final String SURE_EXPRESS = HOST + "buyer/order/receive";//确认收货
    public static final String GET_ORDER_COMMENT_LIST = HOST + "buyer/order/comment_list";//获取评价列表
    public static final String EVALUATE_STAR = HOST + "buyer/order/evaluate";//评价
    public static final String ORDER_REFOUND_MONEY = HOST + "buyer/order/refund";//退货申请
    public static final String GET_COMMENT_DETAILS = HOST + "buyer/order/comment_details";//评价详情

    public static final String GET_COLLECT_GOODS_LIST = HOST + "buyer/favorite/goods_list";//商品收藏
    public static final String GET_COLLECT_SHOP_LIST = HOST + "buyer/favorite/seller_list";//店铺收藏

    public static final String GET_ADDRESS_LIST = HOST + "buyer/address/index";//收货地址管理
    public static final String ADD_ADDRESS = HOST + "buyer/address/add";//添加地址
    public static final String UPDATE_ADDRESS = HOST + "buyer/address/update";//修改地址
    public static final String DELETE_ADDRESS = HOST + "buyer/address/delete";//删除地址
    public static final String SET_DEFAULT_ADDRESS = HOST + "buyer/address/set_default";//设置为默认地址

    public static final String GET_MESSAGE_LIST = HOST + "buyer/message/index";//消息列表
}
