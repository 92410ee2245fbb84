package com.dalvavan.microserver.modules.canaria.voicenavi;

import com.dalvavan.microserver.AbstractMSModuleImpl;
import com.dalvavan.microserver.MicroServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves the voice-navigation engine to the head unit: the command is the query string of a GET or
 * the body of a POST, and the engine's reply, or its error's status and message, is the JSON body.
 */
class VoiceNaviModule extends AbstractMSModuleImpl {
	@Override
	protected byte[] doStart() {
		String query;
		if (isGetMethod()) {
			query = getRequestInfo().getQueries();
		} else if (isPostMethod()) {
			byte[] body = getWholeBody();
			query = body == null ? "" : new String(body);
		} else {
			MicroServer.Logger.d("vn.Module", "VoiceNavi module can only accept GET/POST request");
			sendResponse(405, null, sCommonResponseHeaders, null);
			return null;
		}
		VoiceNaviEngine engine = VoiceNaviEngine.getInstance();
		engine.init(MicroServer.getInstance().getContext());
		JSONObject response;
		try {
			response = engine.proc(query);
		} catch (VoiceNaviException e) {
			response = new JSONObject();
			try {
				response.put(VoiceNaviEngine.RESPONSE_KEY_STATUS, e.getErrorCode());
				response.put(VoiceNaviEngine.RESPONSE_KEY_MESSAGE, e.getMessage());
			} catch (JSONException je) {
				MicroServer.Logger.w("vn.Module", je);
			}
		}
		sendResponse(200, null, sCommonResponseHeaders, response.toString().getBytes());
		return null;
	}
}
