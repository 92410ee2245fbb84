/*
 * Signals that a Content's file could not be played, carrying ERROR_FAILED_PLAY and appending the
 * content's URL to the base message.
 */
package com.dalvavan.microserver.modules.canaria.voicenavi;

class PlayException extends VoiceNaviException {
	private static final long serialVersionUID = 1899684276501754086L;
	private Content content;
	PlayException(Content content) {
		super(ERROR_FAILED_PLAY);
		this.content = content;
	}
	
	@Override
	public String getMessage() {
		String msg = super.getMessage();
		msg += "Failed to play "+content.getUrl();
		return msg;
	}
}
