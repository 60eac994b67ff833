// Stand-in for OnekeyShare of the Mob ShareSDK: show() hands on to the system share intent
// (ACTION_SEND, text/plain, through the chooser) with the title as subject and the text followed
// by the url as text. What only the SDK's own platforms use (platform, theme, silent, SSO, title
// url, comment, site, image, custom logo) is taken and left unused.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

public class OnekeyShare {

	private String title;
	private String text;
	private String url;

	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
	}

	public void setTheme(OnekeyShareTheme theme) {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, url == null ? text : text + " " + url);
		Intent chooser = Intent.createChooser(send, title);
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}
}
