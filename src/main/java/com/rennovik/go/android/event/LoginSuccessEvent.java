package com.rennovik.go.android.event;

/**
 * 登录成功时发送该事件
 */
public class LoginSuccessEvent {
}
