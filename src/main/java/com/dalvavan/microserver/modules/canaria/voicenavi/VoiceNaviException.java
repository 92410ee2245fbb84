/*
 * Base for the module's errors, pairing a message with a negative code (-1 invalid argument, -2
 * download failure, -3 play failure) that callers read through getErrorCode; the code-only
 * constructor uses an empty message.
 */
package com.dalvavan.microserver.modules.canaria.voicenavi;

public abstract class VoiceNaviException extends Exception {
	private static final long serialVersionUID = -5910996728394854787L;
    public static final int ERROR_INVALID_ARGUMENT = -1;
    public static final int ERROR_FAILED_DOWNLOAD = -2;
    public static final int ERROR_FAILED_PLAY = -3;
    
	private int errorCode;
	
	protected VoiceNaviException(int errorCode, String msg) {
		super(msg);
		this.errorCode = errorCode;
	}
	
	protected VoiceNaviException(int errorCode) {
		super("");
		this.errorCode = errorCode;
	}
	
	public int getErrorCode() {
		return this.errorCode;
	}
}
