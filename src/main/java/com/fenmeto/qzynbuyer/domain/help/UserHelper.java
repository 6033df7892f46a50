/*
 * After a phone login, parses the response into a User, keeps its token and user id in APP's
 * static fields, records phone and password in the cached profile, and reports the sign-in to
 * Umeng analytics.
 */
package com.fenmeto.qzynbuyer.domain.help;

import com.fenmeto.qzynbuyer.APP;
import com.fenmeto.qzynbuyer.ui.entity.DataBean;
import com.fenmeto.qzynbuyer.ui.entity.User;
import com.fenmeto.qzynbuyer.utils.JSONImpi;
import com.umeng.analytics.MobclickAgent;

public class UserHelper {

  public static void  saveLoginMsgBeanByphone(String response,String phone,String password){
      User user = JSONImpi.JSONObject(response,User.class);//把data数据捆绑为实体
      //保存个人信息
      APP.token = user.getToken();
      APP.userid = user.getUserid();
      // getUserInfo never returns null, so the existing profile is updated and written back.
      DataBean dataBean = SaveMsgHelper.getUserInfo();
      dataBean.setPhone(phone);
      dataBean.setPassword(password);
      SaveMsgHelper.putUserInfo(dataBean);
      MobclickAgent.onProfileSignIn(APP.userid);
  }
}
