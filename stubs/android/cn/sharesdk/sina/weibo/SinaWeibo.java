// Stand-in for the SinaWeibo platform of the Mob ShareSDK: its name, which OnekeyShare takes as the
// platform to share to.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

	public static final String NAME = "SinaWeibo";
}
