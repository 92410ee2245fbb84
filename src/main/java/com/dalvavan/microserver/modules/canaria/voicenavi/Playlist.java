package com.dalvavan.microserver.modules.canaria.voicenavi;

import com.dalvavan.microserver.MicroServer;
import com.dalvavan.microserver.modules.canaria.voicenavi.Content.ContentState;
import com.dalvavan.microserver.modules.canaria.voicenavi.VoiceNaviEngine.PlaybackStatus;

/**
 * このクラスは音声ナビエンジンにおけるプレイリストと、その実行に関する
 * 状態を保持する。<br>
 * プレイリスト中のコンテントは、このクラスを通じてコンテントリストに登録される。
 */
class Playlist
{
    private static final String TAG = "vn.Playlist";

    /**
     * 現在再生中のコンテントインデックス
     */
    private int currentIndex;

    /**
     * Playリストに含まれるコンテントIDまたはURLの配列
     */
    private final String[] contentIds;

    /**
     * 管理中のコンテントリスト
     */
    private PlayContentManager manager;

    private VoiceNaviException exception;

    Playlist(int currentIndex, String[] contentIds) {
        this.currentIndex = currentIndex;
        this.contentIds = contentIds;

        // コンテントリストに登録する。同じコンテントが複数回登録されることがあるが
        // idまたはURLをキーとしてContentが一意に識別されるため重複登録されない。
        this.manager = PlayContentManager.getInstance();
        for (String contentId : contentIds) {
            manager.addContent(contentId);
        }
    }

    int getCurrentIndex() {
        return currentIndex;
    }

    int getContentCount() {
        return contentIds.length;
    }

    Content getContent(int index) {
        return manager.getContent(contentIds[index]);
    }

    /**
     * 各コンテントの状態からプレイリスト全体の状態を計算する。
     * 失敗した場合はその例外を記録する。
     * @return 現在のステータス
     */
    PlaybackStatus computeState()
    {
        PlaybackStatus nextState = PlaybackStatus.READY;
        for (String url : contentIds) {
            Content c = manager.getContent(url);
            ContentState cs = c.getState();
            if (cs == ContentState.DOWNLOADING) {
                // ダウンロード中のファイルがあれば、全体の状態は準備中になる。
                nextState = PlaybackStatus.PREPARING;
                break;
            } else if (cs == ContentState.FAILED_DOWNLOAD) {
                // ダウンロード失敗
                MicroServer.Logger.d(TAG, "Failed to download content: "+c.getUrl());
                nextState = PlaybackStatus.FAILED_DOWNLOAD;
                exception = new DownloadException(c);
                break;
            } else if (cs == ContentState.FAILED_PLAY) {
                // 再生失敗
                MicroServer.Logger.d(TAG, "Invalid file: "+c.getUrl());
                nextState = PlaybackStatus.FAILED_PLAY;
                exception = new PlayException(c);
                break;
            } else if (cs == ContentState.DELETED) {
                // 本体ファイルが削除されているので、再ダウンロードを要求する。
                manager.restoreContent(url);
                nextState = PlaybackStatus.PREPARING;
                break;
            }
        }
        return nextState;
    }

    VoiceNaviException getException() {
        return exception;
    }

    /**
     * 現在の状態がReady状態か否かを返す。
     */
    boolean isReady() {
        return computeState() == PlaybackStatus.READY;
    }

    /**
     * 現在再生中のコンテントに対する処理を行う。
     *
     * @param state   playlistの状態
     * @param content 現在再生中のコンテント
     */
    void prepare(PlaybackStatus state, Content content)
    {
        content.markPlayFailed();
    }

    /**
     * プレイリスト中の全コンテントの削除保留を解除する。
     */
    void startAll()
    {
        for (String url : contentIds)
            manager.getContent(url).undeferDelete();
    }

    /**
     * プレイリスト中の全コンテントの削除を保留する。
     */
    void stopAll()
    {
        for (String url : contentIds)
            manager.getContent(url).deferDelete();
    }
}
