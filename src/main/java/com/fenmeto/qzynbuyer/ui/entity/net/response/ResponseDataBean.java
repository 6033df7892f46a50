package com.fenmeto.qzynbuyer.ui.entity.net.response;

//data	String  存储的json数据
// msg	String  错误说明
// errorcode	int  错误码, 0:成功, 2:格式有问题，没有数据   		1:token 失效
public class ResponseDataBean {
    /**
     * Stays raw JSON text, so its contents need a separate parse after this envelope is read.
     */
    public String data;
    public String msg;
    public int errorcode;
}
