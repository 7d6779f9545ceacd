// Plain stand-in for the ShareSDK type cn.sharesdk.wechat.utils.WechatClientNotExistException (sharing goes to the WeChat app, which is not here).
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Throwable {
}
