// Stand-in for the ShortMessage platform of the Mob ShareSDK: its name, which OnekeyShare takes as the
// platform to share to.
package cn.sharesdk.system.text;

public class ShortMessage {

	public static final String NAME = "ShortMessage";
}
