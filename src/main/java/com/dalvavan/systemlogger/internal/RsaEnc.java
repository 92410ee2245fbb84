package com.dalvavan.systemlogger.internal;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEnc {
    // 512bit
    private static final String PUBLIC_KEY = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAMZhwae+DqEoJPjL+zPk/Yy4KaCVidydzL0QBZSMQBKGKDWHRBnorOz+HE0lqTT2s+J7upgl/GHOdbto7KEmEokCAwEAAQ==";
    private Cipher mCipher;
    public RsaEnc() throws GeneralSecurityException {
        init();
    }
    private void init() throws GeneralSecurityException {
        if (mCipher == null) {
            byte[] encoded = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(encoded));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            mCipher = cipher;
        }
    }
    public byte[] update(byte[] data) {
        return mCipher.update(data);
    }
    public byte[] doFinal(byte[] data) throws GeneralSecurityException {
        return mCipher.doFinal(data);
    }
    public byte[] doFinal() throws GeneralSecurityException {
        return mCipher.doFinal();
    }
}
