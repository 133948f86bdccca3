// Stand-in for the Facebook SDK's game request content: the message.
package com.facebook.share.model;

public final class GameRequestContent {
	private String message;

	public String getMessage() { return message; }

	public static class Builder {
		private final GameRequestContent content = new GameRequestContent();

		public Builder setMessage(String message) { content.message = message; return this; }

		public GameRequestContent build() { return content; }
	}
}
