/*
 * Signals that a Content could not be downloaded, carrying ERROR_FAILED_DOWNLOAD and appending the
 * content's URL to the base message.
 */
package com.dalvavan.microserver.modules.canaria.voicenavi;

class DownloadException extends VoiceNaviException {
	private static final long serialVersionUID = 9147664479673248635L;
	private Content content;
	DownloadException(Content content) {
		super(ERROR_FAILED_DOWNLOAD);
		this.content = content;
	}

	@Override
	public String getMessage() {
		String msg = super.getMessage();
		msg += "Failed to download "+content.getUrl();
		return msg;
	}
}
