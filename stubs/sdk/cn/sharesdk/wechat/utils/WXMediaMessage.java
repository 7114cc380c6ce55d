// Stand-in for ShareSDK's WeChat message: the media object WeChat hands over.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;
}
