/*
 * Represents one audio URL and the file it is downloaded to; create submits the download to a
 * shared two-thread pool right away. DownloadTask streams the response into a file named from the
 * URL's SHA-256 hex digest, then onDownloaded records the file, sets DOWNLOADED and hands the
 * object to PlayContentManager's cache, while a failure sets FAILED_DOWNLOAD and deletes the
 * partial file. Each download restarts a 60-second timer that shuts the pool down when it fires,
 * and the next download creates a new pool. While deferDelete is in effect, deleteFile only marks
 * DELETE_DEFERRED, and undeferDelete then performs the delete.
 */
package com.dalvavan.microserver.modules.canaria.voicenavi;

import com.dalvavan.microserver.MicroServer;
import com.dalvavan.microserver.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

class Content {
	/**
	 * DOWNLOADING is set on construction and again by startDownload; FAILED_PLAY is set only by
	 * markPlayFailed.
	 */
	enum ContentState {
		DOWNLOADING,
		DOWNLOADED,
		FAILED_DOWNLOAD,
		FAILED_PLAY,
		DELETED,
		DELETE_DEFERRED
	}
	
	/**
	 * Shared by all Content objects and guarded by the Content class lock; the shutdown timer sets
	 * it to null and startDownload recreates it on demand.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(2);
	private static Timer cleanupTimer;
	private final String url;
	private File file;
	private ContentState state;
	/**
	 * Kept so cancelDownload can interrupt the running task.
	 */
	private Future<Boolean> downloadFuture;
	
	private Content(String url) {
		this.url = url;
		this.state = ContentState.DOWNLOADING;
	}
	
	static Content create(String url, File destDir) {
		if (url == null) {
			throw new AssertionError();
		}
		Content content = new Content(url);
		content.startDownload(destDir);
		return content;
	}
	
	String getUrl() {
		return url;
	}

	File getFile() {
		return this.file;
	}

	private void setState(ContentState state) {
		this.state = state;
	}

	ContentState getState() {
		return this.state;
	}

	void startDownload(File destDir) {
		setState(ContentState.DOWNLOADING);
		// The null check and submit run under the same lock the timer uses to take the pool, so a
		// task is never submitted to a pool the timer has already taken.
		synchronized (Content.class) {
			if (executor == null) {
				executor = Executors.newFixedThreadPool(2);
			}
			this.downloadFuture = executor.submit(new DownloadTask(destDir));
		}
		// Rescheduling after each submit makes the 60-second countdown start from the latest
		// download.
		scheduleExecutorShutdown();
	}
	
	// Shuts the download executor down once 60 seconds pass without a new download.
	private static synchronized void scheduleExecutorShutdown() {
		// Cancelling the previous timer drops its pending shutdown task, so only the latest
		// schedule can fire.
		if (cleanupTimer != null) {
			cleanupTimer.cancel();
		}
		// A daemon timer thread, so a pending shutdown does not keep the process alive.
		cleanupTimer = new Timer(true);
		cleanupTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				ExecutorService ex;
				synchronized (Content.class) {
					ex = executor;
					executor = null;
				}
				MicroServer.Logger.d("vn.PlayContent", "Shutdown sExecutor");
				ex.shutdown();
				try {
					// Waits up to 60 seconds for running downloads, then interrupts them with
					// shutdownNow and waits up to 60 seconds more.
					if (ex.awaitTermination(60, TimeUnit.SECONDS) == false) {
						MicroServer.Logger.d("vn.PlayContent", "ShutdownNow sExecutor");
						ex.shutdownNow();
						if (ex.awaitTermination(60, TimeUnit.SECONDS) == false) {
							MicroServer.Logger.w("vn.PlayContent", "Executor did not terminate");
						}
					}
				} catch (InterruptedException e) {
					MicroServer.Logger.d("vn.PlayContent", "ShutdownNow_2 sExecutor");
					ex.shutdownNow();
					Thread.currentThread().interrupt();
				}
			}
		}, 60 * 1000);
	}

	/**
	 * Inner class so it can read the URL and stop flag and set the state of its Content; the
	 * constructor argument is used as the directory the file is created in.
	 */
	class DownloadTask implements Callable<Boolean> {
		private final File targetFile;
		DownloadTask(File targetFile) {
			if (targetFile == null) {
				throw new AssertionError();
			}
			this.targetFile = targetFile;
		}
		
		public Boolean download() throws Exception {
			MicroServer.Logger.d("vn.PlayContent", "start downloading: " + Content.this.url);
			// The same URL always maps to the same file name in the directory, so downloading a
			// URL again overwrites the earlier file.
			File file = new File(this.targetFile, sha256Hex(Content.this.url));
			
			InputStream in = null;
			OutputStream out = null;
			HttpURLConnection conn = null;
			
			try {
				// The file is opened before connecting, so a failed connection or read still
				// leaves a file for the catch blocks to delete.
				out = new BufferedOutputStream(new FileOutputStream(file));
				conn = (HttpURLConnection) new URL(Content.this.url).openConnection();
		    	conn.setRequestMethod("GET");
		    	conn.setInstanceFollowRedirects(true);
		    	conn.connect();
			    in = conn.getInputStream();
			    byte[] buf = new byte[8096];
			    int len = -1;
			    // The stop flag is checked before each read of up to 8096 bytes; a stopped
			    // download deletes its file and returns false without changing state.
			    while (stopRequested == false && (len = in.read(buf)) >= 0) {
			    	out.write(buf, 0, len);
			    }
			    out.flush();
			    if (stopRequested) {
			    	MicroServer.Logger.d("vn.PlayContent", "deleteFile due to stopFlag: " + Content.this.url);
			    	file.delete();
					return false;
				}
			    
			    MicroServer.Logger.d("vn.PlayContent", "Finish downloaidng: "+Content.this.url);
			    onDownloaded(file);
			    return true;
			} catch (MalformedURLException e) {
				MicroServer.Logger.d("vn.PlayContent", "MalformedURLException: " + e.getMessage());
				setState(ContentState.FAILED_DOWNLOAD);
				file.delete();
				return false;
			} catch (IOException e) {
				MicroServer.Logger.d("vn.PlayContent", "IOException: " + e.getMessage());
				setState(ContentState.FAILED_DOWNLOAD);
				file.delete();
				return false;
			} catch (Exception e) {
				MicroServer.Logger.w("vn.PlayContent", e);
				setState(ContentState.FAILED_DOWNLOAD);
				file.delete();
				return false;
			} finally {
				// Runs on every path, including the returns from the catch blocks.
				Utils.close(conn);
				Utils.closeQuietly(out);
				Utils.closeQuietly(in);
			}
		}
		
	    /**
	     * Appends each digest byte as hex; if SHA-256 is unavailable it logs and returns an empty
	     * name.
	     */
	    private String sha256Hex(String str) {
	        try {
	        	MessageDigest digester = MessageDigest.getInstance("SHA-256");
	        	digester.update(str.getBytes());
	        	byte[] hash = digester.digest();
	        	StringBuffer hexString = new StringBuffer();
	        	for (int i = 0; i < hash.length; i++) {
	        		hexString.append(Integer.toHexString(0xFF & hash[i]));
	        	}
	        	return hexString.toString();
	        } catch(NoSuchAlgorithmException e) {
	        	MicroServer.Logger.w("vn.PlayContent", e);
	        	return "";
	        }
	    }
		@Override
		public Boolean call() throws Exception {
			return download();
		}
	}

	/**
	 * Set only by cancelDownload and never cleared; the download loop reads it.
	 */
	private boolean stopRequested = false;
	
	/**
	 * Sets the flag for the loop and also interrupts the running task through its Future.
	 */
	void cancelDownload() {
		stopRequested = true;
		if (this.downloadFuture != null) {
			this.downloadFuture.cancel(true);
		}
	}

	void markPlayFailed() {
		setState(ContentState.FAILED_PLAY);
	}

	/**
	 * Called on the pool thread when the stream ends normally; this is where the Content joins
	 * PlayContentManager's cache.
	 */
	void onDownloaded(File file) {
		this.file = file;
		setState(ContentState.DOWNLOADED);
		PlayContentManager.getInstance().addToCache(this);
	}

	/**
	 * Does nothing before a successful download; while deferred, the file stays and the state
	 * records that a delete is pending.
	 */
	void deleteFile() {
		if (file == null) return;
		if (isDeleteDeferred()) {
			setState(ContentState.DELETE_DEFERRED);
			return;
		}
		MicroServer.Logger.d("vn.PlayContent", "deleteFile: "+url);
		file.delete();
		setState(ContentState.DELETED);
	}

	private boolean deleteDeferred = false;
	private boolean isDeleteDeferred() {
		return deleteDeferred;
	}
	void deferDelete() {
		deleteDeferred = true;
	}

	/**
	 * Example: deferDelete, then deleteFile marks DELETE_DEFERRED; undeferDelete clears the flag,
	 * sees that state and deletes the file, ending in DELETED. If no delete was asked for
	 * meanwhile, nothing is removed.
	 */
	void undeferDelete() {
		deleteDeferred = false;
		if (getState() == ContentState.DELETE_DEFERRED) {
			deleteFile();
		}
	}

}
