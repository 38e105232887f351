package com.cymeza.iap.base;

public enum StatusCode {
       Success,
    /// <summary>
    /// 不支持此地区
    /// </summary>
    Unsupport,
    /// <summary>
    /// 未登录
    /// </summary>
    Unlogin,
    /// <summary>
    /// 未知错误
    /// </summary>
    Unknown,
}
