package com.quatatix.smart.core.constant;

/**
 * No explicit codes here, so renaming or reordering constants changes name() and ordinal().
 */
public enum LoginMode {
    PHONE,// 手机号登陆
    EMAIL,// 邮箱登陆
    PHONE_AND_EMAIL // 邮箱和手机号登陆
}
