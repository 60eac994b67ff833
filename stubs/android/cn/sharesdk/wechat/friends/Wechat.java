// Stand-in for the Wechat platform of the Mob ShareSDK: its name, which OnekeyShare takes as the
// platform to share to.
package cn.sharesdk.wechat.friends;

public class Wechat {

	public static final String NAME = "Wechat";
}
