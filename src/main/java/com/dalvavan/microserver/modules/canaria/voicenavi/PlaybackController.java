/*
 * Holds the one playlist chosen for playback and sits between VoiceNaviEngine and AudioPlayer. The
 * engine selects a playlist with changePlaylist, reads status and starts, pauses or stops playback
 * through it, while AudioPlayer reads tracks and reports play failures back through getItemCount,
 * getContent and reportError. getStatus, stopPlayer, playCurrent and togglePause require a current
 * playlist and throw AssertionError without one.
 */
package com.dalvavan.microserver.modules.canaria.voicenavi;

import com.dalvavan.microserver.MicroServer;
import com.dalvavan.microserver.modules.canaria.voicenavi.VoiceNaviEngine.PlaybackStatus;

class PlaybackController {
	private static final PlaybackController INSTANCE = new PlaybackController();
	static PlaybackController getInstance() { return INSTANCE; }
	
	private Playlist current;
	
	private AudioPlayer player = AudioPlayer.getInstance();
	
	private PlaybackController() {
		
	}
	
	/**
	 * The player is stopped before switching; the outgoing playlist gets startAll and the incoming
	 * one stopAll, and passing null just clears the selection.
	 */
	void changePlaylist(Playlist newPlaylist) {
		if (this.player != null && hasCurrent()) {
			this.player.stop();
		}
		if (newPlaylist != null) {
			MicroServer.Logger.d("vn.CPlaylist", "changePlaylist, new id=" + newPlaylist.getCurrentIndex());
		} else {
			MicroServer.Logger.d("vn.CPlaylist", "changePlaylist, clear");
		}
		if (this.current != null) {
			this.current.startAll();
		}
		this.current = newPlaylist;
		if (this.current != null) {
			this.current.stopAll();
		}
	}

	void clear() {
		changePlaylist(null);
	}

	/**
	 * Player state wins: PLAY and PAUSE map directly, and only a stopped player falls back to the
	 * playlist's own computed state.
	 */
	PlaybackStatus getStatus() {
		if (hasCurrent() == false) {
			throw new AssertionError();
		}
		if (this.player.getState() == AudioPlayer.PlayerState.PLAY) {
			return PlaybackStatus.PLAYING;
		} else if (this.player.getState() == AudioPlayer.PlayerState.PAUSE) {
			return PlaybackStatus.PAUSED;
		} else {
			return this.current.computeState();
		}
	}
	
	boolean isCurrent(int playlistId) {
		return (this.current != null && this.current.getCurrentIndex() == playlistId);
	}
	
	void stopPlayer() {
		if (hasCurrent() == false) {
			throw new AssertionError();
		}
		this.player.stop();
	}
	
	/**
	 * Returns 1 without playing when the playlist is not ready and 0 once play has been called;
	 * the player is stopped first in both cases.
	 */
	int playCurrent() throws VoiceNaviException {
		if (hasCurrent() == false) {
			throw new AssertionError();
		}
		stopPlayer();
		if (this.current.isReady() == false) {
			return 1;
		}
		this.player.play(this);
		return 0;
	}
	
	void togglePause() {
		if (hasCurrent() == false) {
			throw new AssertionError();
		}
		if (this.player.getState() == AudioPlayer.PlayerState.PLAY) {
			this.player.pause();
		} else if (this.player.getState() == AudioPlayer.PlayerState.PAUSE) {
			this.player.resume();
		}
	}
	
	boolean hasCurrent() {
		return current != null;
	}

	int getItemCount() {
		return this.current.getContentCount();
	}

	Content getContent(int trackIndex) {
		return this.current.getContent(trackIndex);
	}

	/**
	 * Only negative, failure statuses are accepted; they are recorded on the playlist through
	 * prepare.
	 */
	void reportError(PlaybackStatus status, Content content) {
		if (status.getCode() >= 0)
			throw new AssertionError();
		this.current.prepare(status, content);
	}

	VoiceNaviException getError() {
		return this.current.getException();
	}

}
