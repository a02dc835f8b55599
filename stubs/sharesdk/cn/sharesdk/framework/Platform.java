// Stand-in for the ShareSDK (Mob) class cn.sharesdk.framework.Platform, which no registry serves.
// It shares nothing out of the machine: share() only keeps the last params it was handed.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

public class Platform {

	private final String name;
	private ShareParams lastShared;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Keeps the params; nothing is sent.
	 */
	public void share(ShareParams params) {
		// Unlike ShareSDK, whose share() sends and reports results to a PlatformActionListener,
		// this stub just stores the params.
		lastShared = params;
	}

	public ShareParams getLastShared() {
		return lastShared;
	}

	public static class ShareParams {
		private String text;
		private int shareType;
		private String imageUrl;
		private Bitmap imageData;

		public void setText(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public int getShareType() {
			return shareType;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setImageData(Bitmap imageData) {
			this.imageData = imageData;
		}

		public Bitmap getImageData() {
			return imageData;
		}
	}
}
