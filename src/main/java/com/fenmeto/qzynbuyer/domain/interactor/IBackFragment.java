/*
 * Lets a fragment take over the hardware back key through back(), which returns a Boolean.
 */
package com.fenmeto.qzynbuyer.domain.interactor;

/**
*接口作用：Fragment物理键的处理逻辑
*/
public interface IBackFragment {
   Boolean back();
}
