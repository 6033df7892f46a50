/*
 * Validates login and registration input. Each verify method returns a user-facing error message,
 * or null when the input passes, so callers treat null as success and show any other value.
 */
package com.fenmeto.qzynbuyer.domain.help;

import android.text.TextUtils;

import com.fenmeto.qzynbuyer.utils.Utils;

/**
 * 登陆注册模块的验证
 */

public class LoginRegisterHelper {

    /**
     * 判断手机号
     * @param phone
     * @return
     */
    public static final String verifyPhone(String phone){
        // TextUtils.isEmpty is true for both null and "", so a missing phone gets the empty-input
        // message rather than the format message.
        if(TextUtils.isEmpty(phone)){
            return "不能为空!请输入手机号";
        }else if(!Utils.isPhone(phone)) {
            return "手机号码有误!";
        }
        return null;
    }


    public static final String verifyPassword(String password){
        if(TextUtils.isEmpty(password)){
            return "密码不能为空!";
        }else if(!Utils.passwordFormat(password)){
            return "密码格式有误!";
        }else if(password.length()>15||password.length()<6){
            return "密码格式有误!";
        }
        return null;
    }

    /**
     * 判断验证码是不是4位数(是否正确由服务端校验)
     */
    public static final String verifyCode(String code){
        if(TextUtils.isEmpty(code)){
            return "验证码不能为空!";
        }else if(code.length()==4){
            return null;
        }else { return "验证码填写错误!";}
    }
}
