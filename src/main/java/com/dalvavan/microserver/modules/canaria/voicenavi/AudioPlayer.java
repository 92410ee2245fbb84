/*
 * Plays the tracks of a PlaybackController's current playlist one after another through a single
 * shared MediaPlayer. play checks the controller, resets the track index to 0, takes audio focus
 * and calls doPlay, which builds a fresh MediaPlayer for that track's downloaded file. The
 * completion listener advances the index and calls doPlay again until the last track, then calls
 * stop. The state field is what PlaybackController reports: stop sets STOP and gives up focus,
 * pause and resume switch between PAUSE and PLAY, and losing audio focus pauses. grantReadable and
 * revokeReadable bracket a MediaPlayer's life, so a widened file permission is narrowed again when
 * that player is released.
 */
package com.dalvavan.microserver.modules.canaria.voicenavi;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import com.dalvavan.microserver.MicroServer;
import com.dalvavan.microserver.modules.canaria.voicenavi.VoiceNaviEngine.PlaybackStatus;

import java.io.File;

class AudioPlayer {

	/**
	 * The constructor is private, so PlaybackController and the focus listener act on this one
	 * instance and its state.
	 */
	final static AudioPlayer INSTANCE = new AudioPlayer();
	static AudioPlayer getInstance() { return INSTANCE; }
	
	enum PlayerState { PLAY, STOP, PAUSE };

	private PlayerState state = PlayerState.STOP;
	
	PlayerState getState() {
		return state;
	}

	private PlaybackController playlist;
	
	private MediaPlayer mediaPlayer;
	
	/**
	 * The file widened by grantReadable, kept so revokeReadable can restore owner-only read; null
	 * when nothing was widened.
	 */
	private File cachedFile;
	
	/**
	 * Position of the playing track in the playlist; play sets it to 0 and each completion raises
	 * it by one.
	 */
	private int trackIndex;
	
	private AudioPlayer() {
		
	}

	public void play(PlaybackController playlist) throws VoiceNaviException {
		MicroServer.Logger.d("vn.MPPlayer", "play");
		// Callers must pass a controller with a current playlist of at least one item; otherwise
		// an AssertionError is thrown rather than a VoiceNaviException.
		if (playlist == null || playlist.hasCurrent() == false) {
			throw new AssertionError();
		}
		if (playlist.getItemCount() <= 0) {
			throw new AssertionError();
		}
		this.playlist = playlist;
		this.trackIndex = 0;
		// If focus is refused, play returns with state left as it was and nothing starts.
		if (requestAudioFocus2() == false) {
			return;
		}
		this.state = PlayerState.PLAY;
		doPlay();
	}
	
	private synchronized void doPlay() throws PlayException {
		MicroServer.Logger.d("vn.MPPlayer", "doPlay");
		Content content = this.playlist.getContent(this.trackIndex);
		File file = content.getFile();
		Context context = VoiceNaviEngine.getInstance().getContext();
		// The previous player is reset, released and its file permission revoked before the new
		// one is created, so at most one MediaPlayer exists at a time.
		releasePlayer();
		grantReadable(file);
		this.mediaPlayer = MediaPlayer.create(context, Uri.fromFile(file));
		// When create yields no player, the track is reported to the controller as FAILED_PLAY,
		// state becomes STOP and PlayException is thrown; when this runs from the completion
		// listener, the exception is caught there.
		if (this.mediaPlayer == null) {
			MicroServer.Logger.d("vn.MPPlayer", "Failed to play mp3. "+content.getUrl());
			this.state = PlayerState.STOP;
			this.playlist.reportError(PlaybackStatus.FAILED_PLAY, content);
			throw new PlayException(content);
		}
		this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				MicroServer.Logger.d("vn.MPPlayer", "finish playing");
				// Example: with 3 items, completions move trackIndex from 0 to 1 to 2 and play the
				// next track; the third completion makes it 3, which is not below 3, so stop ends
				// playback.
				trackIndex++;
				if (trackIndex < playlist.getItemCount()) {
					try {
						doPlay();
					} catch (PlayException e) {
					}
				} else {
					stop();
				}
			}
		});
		MicroServer.Logger.d("vn.MPPlayer", "doPlay");
		// start only runs while state is PLAY, so a stopped or paused state at this point leaves
		// the new player created but silent.
		if (this.state == PlayerState.PLAY)
			this.mediaPlayer.start();
	}
	
	// Makes the file world-readable on specific models until the player is released.
	private void grantReadable(File file) {
		if (file == null) return;
		if ((Build.MODEL.equals("F-10D") || Build.MODEL.equals("SO-03C")) == false) return;
		if (file.exists() && Build.VERSION.SDK_INT >= 9) {
			this.cachedFile = file;
			file.setReadable(true, false);
		}
	}
	
	/**
	 * Resets read permission to owner only and forgets the file; does nothing if no file was
	 * widened or it no longer exists.
	 */
	private void revokeReadable() {
		if (this.cachedFile != null && this.cachedFile.exists()) {
			this.cachedFile.setReadable(true, true);
			this.cachedFile = null;
		}
	}

	/**
	 * Transient loss with ducking is ignored; full or transient loss calls pause, and no branch
	 * resumes when focus comes back.
	 */
	AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
		@Override
		public void onAudioFocusChange(int focusChange) {
			MicroServer.Logger.d("vn.MPPlayer", "onAudioFocusChange: "+focusChange);
			switch (focusChange) {
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				// nothing to do.
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				AudioPlayer.this.pause();
				break;
			}
		}
	};

	private boolean requestAudioFocus2() {
		AudioManager mgr = (AudioManager) VoiceNaviEngine.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
		// Asks for lasting focus on the music stream; any result other than REQUEST_FAILED counts
		// as granted.
		int result = mgr.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
			MicroServer.Logger.w("vn.MPPlayer", "Failed to get audiofocus");
			return false;
		}
		return true;
	}
	
	/**
	 * The field is nulled after release so pause, resume and stop can tell that no player exists.
	 */
	private void releasePlayer() {
		if (this.mediaPlayer != null) {
			this.mediaPlayer.reset();
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
		revokeReadable();
	}
	
	/**
	 * Sets STOP and abandons focus even when no player exists, so playCurrent can call it as a
	 * reset before every new play.
	 */
	synchronized public void stop() {
		MicroServer.Logger.d("vn.MPPlayer", "stop");
		this.state = PlayerState.STOP;
		AudioManager mgr = (AudioManager) VoiceNaviEngine.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
		mgr.abandonAudioFocus(focusListener);
		if (this.mediaPlayer != null) {
			this.mediaPlayer.stop();
			releasePlayer();
		}
	}
	
	/**
	 * Without a player nothing changes, so state becomes PAUSE only while a track is loaded.
	 */
	synchronized public void pause() {
		MicroServer.Logger.d("vn.MPPlayer", "pause");
		if (this.mediaPlayer != null) {
			this.state = PlayerState.PAUSE;
			this.mediaPlayer.pause();
		}
	}
	
	/**
	 * Resumes only an existing player and only after focus is granted again; trackIndex is
	 * unchanged, so the same track continues.
	 */
	synchronized public void resume() {
		MicroServer.Logger.d("vn.MPPlayer", "resume");
		if (this.mediaPlayer != null) {
			if (requestAudioFocus2() == false) {
				return;
			}
			this.state = PlayerState.PLAY;
			this.mediaPlayer.start();
		}
	}
}
