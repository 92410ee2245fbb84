/*
 * Parses a query string of name=value pairs joined by & into a map and offers typed lookups, with
 * getCommandName and getId reading the cmd and id parameters.
 */
package com.dalvavan.microserver.modules.canaria.voicenavi;

import com.dalvavan.microserver.MicroServer;

import java.util.HashMap;
import java.util.Map;

class Command {
	private final Map<String, String> params;
	
	private Command(Map<String, String> params) {
		this.params = params;
	}
	
	static Command parse(String query) {
		Map<String, String> params = new HashMap<String, String>();
		// Example: "cmd=play&id=3&x" gives cmd to play, id to 3 and x to an empty string; a token
		// like "a=b=c" splits into three parts and is logged and dropped, and a repeated name
		// keeps its last value. Values are not URL-decoded here.
		for (String token : query.split("&")) {
			String[] kv = token.split("=");
			if (kv.length == 1) {
				params.put(kv[0], "");
			} else if (kv.length == 2) {
				params.put(kv[0], kv[1]);
			} else {
				MicroServer.Logger.w("vn.Command", "Invalid token: "+token);
			}
		}
		return new Command(params);
	}
	
	String getParam(String name) {
		if (name == null) {
			throw new AssertionError();
		}
		return this.params.get(name);
	}

	/**
	 * A missing name and a non-numeric value both become InvalidArgumentException, so callers get
	 * an error code instead of a NumberFormatException.
	 */
	int getIntParam(String name) throws VoiceNaviException {
		if (name == null) {
			throw new AssertionError();
		}
		String sInt = this.params.get(name);
		if (sInt == null) {
			throw new InvalidArgumentException(name + " parameter is missing");
		}
		try {
			int index = Integer.parseInt(sInt);
			return index;
		} catch (NumberFormatException e) {
			MicroServer.Logger.d("vn.Command", "NumberFormatException:" + e.getMessage());
			throw new InvalidArgumentException(name + " value is not number." + sInt);
		}
	}
	
	boolean hasParam(String name) {
		if (name == null) {
			throw new AssertionError();
		}
		return this.params.containsKey(name);
	}

	String getCommandName() {
		return getParam("cmd");
	}
	
	/**
	 * IDs must be positive: "id=0" or "id=-1" is rejected, as is a missing id.
	 */
	int getId() throws VoiceNaviException {
		int index = getIntParam("id");
		if (index <= 0) {
			throw new InvalidArgumentException("Invalid ID parameter. " + index);
		}
		return index;
	}
}
