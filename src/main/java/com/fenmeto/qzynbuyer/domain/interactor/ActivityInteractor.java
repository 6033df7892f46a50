package com.fenmeto.qzynbuyer.domain.interactor;

import android.content.Intent;

/**
 *  activity需要实现的接口
 */

public interface ActivityInteractor {

    /**
     * ActivityResult回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 销毁
     */
    void onDestroy();

}
