// Stand-in for OnekeyShareTheme of the Mob ShareSDK's one-key share: the look of its share page
// (the system chooser here whatever the theme).
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
	CLASSIC
}
