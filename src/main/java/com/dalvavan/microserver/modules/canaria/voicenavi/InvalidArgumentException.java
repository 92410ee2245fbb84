/*
 * Error for bad or missing request parameters, always carrying ERROR_INVALID_ARGUMENT, with an
 * optional message.
 */
package com.dalvavan.microserver.modules.canaria.voicenavi;

class InvalidArgumentException extends VoiceNaviException {
	private static final long serialVersionUID = 8245869064761861980L;
	
	InvalidArgumentException() {
		super(ERROR_INVALID_ARGUMENT);
	}
	
	InvalidArgumentException(String msg) {
		super(ERROR_INVALID_ARGUMENT, msg);
	}
}
