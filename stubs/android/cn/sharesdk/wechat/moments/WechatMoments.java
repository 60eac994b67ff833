// Stand-in for the WechatMoments platform of the Mob ShareSDK: its name, which OnekeyShare takes as the
// platform to share to.
package cn.sharesdk.wechat.moments;

public class WechatMoments {

	public static final String NAME = "WechatMoments";
}
