package com.dalvavan.microserver.modules.canaria.voicenavi;

import androidx.collection.LruCache;

import com.dalvavan.microserver.MicroServer;
import com.dalvavan.microserver.modules.canaria.voicenavi.Content.ContentState;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 再生コンテントを管理するクラス。<br>
 * このクラスはContentのダウンロードも担当する。
 */
class PlayContentManager
{
    private static final String TAG = "vn.PlayContentManager";

    private static final PlayContentManager instance = new PlayContentManager();

    static PlayContentManager getInstance() {
        return instance;
    }

    /**
     * 100MB for max temporary files.
     */
    private static final int CACHE_SIZE = 100 * 1024 * 1024; // 100MB

    private boolean initialized = false;
    private File cacheDir;

    /**
     * 現在管理中のContentリスト
     */
    private final Map<String, Content> contents = new ConcurrentHashMap<String, Content>();

    /**
     * ダウンロードしたファイルを保持するLRUキャッシュ。LRUリストから削除されたコンテントは
     * 保持しているファイルをクリーンアップする
     */
    private final LruCache<String, Content> cache = new LruCache<String, Content>(CACHE_SIZE)
    {
        @Override
        protected int sizeOf(String key, Content content) {
            return fileSize(key, content);
        }

        protected int fileSize(String key, Content content) {
            File file = content.getFile();
            return (file != null) ? (int) file.length() : 0;
        }

        @Override
        protected void entryRemoved(boolean evicted, String key, Content oldValue, Content newValue) {
            if (evicted) {
                MicroServer.Logger.d(TAG, "LruCache delete file."+oldValue.getUrl());
                oldValue.deleteFile();
            }
        }
    };

    /** 非公開コンストラクタ */
    private PlayContentManager()
    {
    }

    /**
     * Contentに関連する情報を保存するキャッシュフォルダを初期化する。
     *
     * @param cacheDir     Contentキャッシュフォルダ
     */
    void init(File cacheDir)
    {
        if (!initialized) {
            if (cacheDir == null)
                throw new AssertionError();

            this.cacheDir = cacheDir;
            this.cacheDir.mkdirs();

            // キャッシュディレクトリ内に残っているファイルを削除する。
            File[] files = this.cacheDir.listFiles();
            if (files != null) {
                for (File file : files)
                    file.delete();
            }

            initialized = true;
        }
    }

    /**
     * Contentをリクエストリストに追加する。<br>
     * 一度追加されたコンテントは自動的にダウンロードが始まる。
     *
     * @param url  ContentのURL
     */
    void addContent(String url)
    {
        if (url == null)
            throw new AssertionError();

        Content c = contents.get(url);
        if (c != null && (c.getState() == ContentState.DOWNLOADED
                       || c.getState() == ContentState.DOWNLOADING)) {
            MicroServer.Logger.d(TAG, "Content had been added.");
            // LRUキャッシュ上のアクセス順を更新する。
            cache.get(url);
        } else {
            // Contentを追加して、自動的ダウンロードを開始する
            c = Content.create(url, cacheDir);
            contents.put(url, c);
        }
    }

    /**
     * 指定されたURLに対応するContentを返す。
     * @param url ContentのURL
     * @return 見つからない場合はnull
     */
    Content getContent(String url) {
        // LRUキャッシュ上のアクセス順を更新する
        cache.get(url);
        return contents.get(url);
    }

    /**
     * 削除済みのContentの再ダウンロードを要求する。
     *
     * @param url 復元するContentのURL
     */
    void restoreContent(String url)
    {
        Content c = getContent(url);
        if (c == null || c.getState() != ContentState.DELETED)
            throw new AssertionError();
        if (cache.get(url) != null)
            throw new AssertionError();

        // Contentの再ダウンロードを要求する
        c.startDownload(cacheDir);
    }

    /**
     * 全てのContentを削除する。
     */
    void clear()
    {
        MicroServer.Logger.d(TAG, "clear");
        for (Content c : contents.values()) {
            c.cancelDownload();
        }
        contents.clear();
        cache.evictAll();

        // キャッシュフォルダをクリーンアップする
        if (cacheDir == null) return;
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files)
                file.delete();
        }

    }

    /**
     * 指定されたコンテントをLRUキャッシュに登録する。
     * @param c 登録するContent
     */
    void addToCache(Content c)
    {
        cache.put(c.getUrl(), c);
    }
}
