package com.ct.auth.communication.response;

import k.j.a.e.b.a.a;

/**
 * 获取登录链接的响应类
 */
public class AuthLoginUrlResponse extends Response<a> {}
