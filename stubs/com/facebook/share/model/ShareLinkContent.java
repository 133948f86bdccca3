// Stand-in for the Facebook SDK's link content: a title, a description and the link.
package com.facebook.share.model;

import android.net.Uri;

/**
 * build returns the builder's own object, which later setters still change, unlike the SDK, which
 * builds a new one.
 */
public final class ShareLinkContent {
	private String contentTitle;
	private String contentDescription;
	private Uri contentUrl;

	public String getContentTitle() { return contentTitle; }

	public String getContentDescription() { return contentDescription; }

	public Uri getContentUrl() { return contentUrl; }

	public static class Builder {
		private final ShareLinkContent content = new ShareLinkContent();

		public Builder setContentTitle(String title) { content.contentTitle = title; return this; }

		public Builder setContentDescription(String description) { content.contentDescription = description; return this; }

		public Builder setContentUrl(Uri url) { content.contentUrl = url; return this; }

		public ShareLinkContent build() { return content; }
	}
}
