/*
 * Turns a query string into a playlist or playback action and a JSON reply. init stores the
 * context, sets up the content cache in a private vdata directory and registers a connection
 * listener that resets everything on status 2; it must run before any play command, since the
 * player takes its context from here. proc parses the query and dispatches on cmd to addPlaylist,
 * removePlaylist, resetPlaylist, play, pause, stop or getStatus, all under this object's lock.
 * Playlists are kept by positive id, with at most one current in PlaybackController. Replies carry
 * a status code of 0 on success, and failures are thrown as VoiceNaviException.
 */
package com.dalvavan.microserver.modules.canaria.voicenavi;

import android.content.Context;

import com.dalvavan.microserver.MicroServer;
import com.dalvavan.microserver.MicroServerSPPConnectionListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceNaviEngine {
	public static final String RESPONSE_KEY_STATUS = "status";
	public static final String RESPONSE_KEY_MESSAGE = "message";
	
	final static VoiceNaviEngine INSTANCE = new VoiceNaviEngine();
	/**
	 * Shared success reply {"status":0}; several commands return this same object.
	 */
	final static JSONObject OK_RESPONSE = new JSONObject();
	static {
		try {
			OK_RESPONSE.put(RESPONSE_KEY_STATUS, 0);
		} catch (JSONException e) {
			MicroServer.Logger.w("vn.Engine", e);
		}
	}
	public static VoiceNaviEngine getInstance() {
		return INSTANCE;
	}
	
	private VoiceNaviEngine() {
	}
	
	/**
	 * Non-negative codes are progress states; negative ones equal VoiceNaviException's error
	 * codes, so a failure status can be answered with the stored exception.
	 */
	enum PlaybackStatus {
		INIT(0),
		PREPARING(1),
		READY(2),
		PLAYING(3),
		PAUSED(4),
		FAILED_DOWNLOAD(-2),
		FAILED_PLAY(-3),
		;
		private PlaybackStatus(int code) {
			this.code = code;
		}
		private int code;
		int getCode() {
			return code;
		}
	}
	
	private Context context;
	private boolean initialized = false;
	public void init(Context context) {
		// Later calls are ignored, so the first context and cache directory stay in use.
		if (!initialized) {
			if (context == null) throw new AssertionError();
			this.context = context;
			File cacheDir = context.getDir("vdata", Context.MODE_PRIVATE);
			PlayContentManager.getInstance().init(cacheDir);
			
			initialized = true;
			
			MicroServer.getInstance().registerSPPConnectionNotify(new MicroServerSPPConnectionListener() {
				@Override
				public void onConnectionEvent(int connectionStatus) {
					// Taking the engine lock keeps the reset from interleaving with proc.
					if (connectionStatus == 2) {
						synchronized (VoiceNaviEngine.this) {
							resetPlaylist();
						}
					}
				}
			});
		}
	}
	
	Context getContext() {
		return context;
	}
	
	private final Map<Integer, Playlist> playlists = new ConcurrentHashMap<Integer, Playlist>();
	private final PlaybackController playbackController = PlaybackController.getInstance();
	
	/**
	 * Example: "cmd=stop" stops the current playlist and returns the OK reply; an unknown or
	 * missing cmd throws InvalidArgumentException.
	 */
	public synchronized JSONObject proc(final String queryString) throws VoiceNaviException {
		Command command = Command.parse(queryString);
		JSONObject response = new JSONObject();
		String cmd = command.getCommandName();
		if ("addPlaylist".equals(cmd)) {
			response = addPlaylist(command);
		} else if ("removePlaylist".equals(cmd)) {
			response = removePlaylist(command);
		} else if ("resetPlaylist".equals(cmd)) {
			response = resetPlaylist();
		} else if ("play".equals(cmd)) {
			response = play(command);
		} else if ("pause".equals(cmd)) {
			response = pause(command);
		} else if ("stop".equals(cmd)) {
			response = stop(command);
		} else if ("getStatus".equals(cmd)) {
			response = getStatus(command);
		} else {
			throw new InvalidArgumentException("Unknown cmd=" + cmd);
		}
		return response;
	}
	
	private JSONObject addPlaylist(Command command) throws VoiceNaviException {
		int index = command.getId();
		
		// Re-adding the id of the current playlist first stops and deselects it, so the controller
		// does not keep pointing at the playlist being replaced.
		if (this.playbackController.isCurrent(index)) {
			this.playbackController.stopPlayer();
			this.playbackController.clear();
		}
		
		String contents = command.getParam("contents");
		if (contents == null)
			throw new InvalidArgumentException("no contents parameter");
		// Example: contents=a%3A1|b yields the URLs "a:1" and "b"; each part is decoded after
		// splitting, so an encoded | inside a URL is kept.
		String urls[] = contents.split("\\|");
		String decodedUrls[] = new String[urls.length];
		for (int i = 0; i < urls.length; i++) {
			try {
				decodedUrls[i] = URLDecoder.decode(urls[i], "UTF-8");
			} catch (UnsupportedEncodingException e) {
				MicroServer.Logger.w("vn.Engine", e);
			}
		}
		Playlist playlist = new Playlist(index, decodedUrls);
		// A playlist already stored under this id is replaced.
		this.playlists.put(index, playlist);
		return OK_RESPONSE;
	}
	
	private JSONObject removePlaylist(Command command) throws VoiceNaviException {
		int index = command.getId();
		if (this.playbackController.isCurrent(index)) {
			this.playbackController.stopPlayer();
			this.playbackController.changePlaylist(null);
		}
		// An unknown id fails only after the current-playlist check above has run.
		if (this.playlists.containsKey(index) == false) {
			throw new InvalidArgumentException("Invalid id param");
		}
		this.playlists.remove(index);
		return OK_RESPONSE;
	}
	
	/**
	 * Clears every playlist, the current selection and the content cache; reached from proc and
	 * from the connection listener.
	 */
	private JSONObject resetPlaylist() {
		if (this.playbackController.hasCurrent()) {
			this.playbackController.stopPlayer();
		}
		this.playlists.clear();
		this.playbackController.clear();
		PlayContentManager.getInstance().clear();
		return OK_RESPONSE;
	}
	
	private JSONObject play(Command command) throws VoiceNaviException {
		int index = command.getId();
		
		// For the current playlist, PAUSED resumes and PLAYING does nothing; any other status
		// falls through to a fresh start from the first track. Any other id is made current first.
		if (this.playbackController.hasCurrent() && this.playbackController.isCurrent(index)) {
			if (this.playbackController.getStatus() == PlaybackStatus.PAUSED) {
				this.playbackController.togglePause();
				return OK_RESPONSE;
			} else if (this.playbackController.getStatus() == PlaybackStatus.PLAYING) {
				return OK_RESPONSE;
			}
		} else {
			Playlist playlist = this.playlists.get(index);
			if (playlist == null) {
				throw new InvalidArgumentException("Invalid id param");
			}
			this.playbackController.changePlaylist(playlist);
		}
		// A failed download or play is answered with the stored exception instead of starting.
		if (this.playbackController.getStatus().getCode() < 0) {
			VoiceNaviException ex = this.playbackController.getError();
			throw ex;
		}
		// Reply status is playCurrent's code: 0 when play was called, 1 when the playlist is not
		// ready yet.
		int code = this.playbackController.playCurrent();
		JSONObject json = new JSONObject();
		try {
			json.put(RESPONSE_KEY_STATUS, code);
		} catch (JSONException e) {
			MicroServer.Logger.w("vn.Engine", e);
		}
		return json;
	}
	
	/**
	 * Toggles rather than only pausing, so on a paused player this resumes.
	 */
	private JSONObject pause(Command command) {
		if (this.playbackController.hasCurrent()) {
			this.playbackController.togglePause();
		}
		return OK_RESPONSE;
	}
	
	private JSONObject stop(Command command) {
		if (this.playbackController.hasCurrent()) {
			this.playbackController.stopPlayer();
		}
		return OK_RESPONSE;
	}
	
	/**
	 * Without an id the current playlist is reported and a failure is thrown; with an id, the
	 * current playlist's status is returned as is, even when negative, while any other playlist
	 * throws on failure.
	 */
	private JSONObject getStatus(Command command) throws VoiceNaviException {
		PlaybackStatus status;
		if (command.hasParam("id") == false) {
			if (this.playbackController.hasCurrent() == false) {
				throw new InvalidArgumentException("No current playlist");
			}
			status = this.playbackController.getStatus();
			if (status.getCode() < 0) {
				VoiceNaviException ex = this.playbackController.getError();
				throw ex;
			}
		} else {
			int index = command.getId();
			if (this.playbackController.isCurrent(index)) {
				status = this.playbackController.getStatus();
			} else {
				Playlist playlist = this.playlists.get(index);
				if (playlist == null) {
					throw new InvalidArgumentException("Invalid id param");
				}
				status = playlist.computeState();
				if (status.getCode() < 0) {
					VoiceNaviException ex = playlist.getException();
					throw ex;
				}
			}
		}
		
		JSONObject json = new JSONObject();
		try {
			json.put(RESPONSE_KEY_STATUS, status.getCode());
		} catch (JSONException e) {
			MicroServer.Logger.w("vn.Engine", e);
		}
		return json;
	}
	
}
