/*
 * Request parameter holding one parent id, pid, which stays 0 if it is never set.
 */
package com.fenmeto.qzynbuyer.ui.entity.net.request;

/**
 * 标签组请求参数
 */
public class LableBean {
    private int pid;

    public int getpid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
