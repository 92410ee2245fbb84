package com.dalvavan.systemlogger.internal;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEnc {
    private Cipher mCipher;
    public AesEnc(byte[] key, byte[] iv) throws GeneralSecurityException {
        this(key, 0, key.length, iv, 0, iv.length);
    }
    public AesEnc(byte[] key, int kOffset, int kLen, byte[] iv, int ivOffset, int ivLen) throws GeneralSecurityException {
        SecretKeySpec keySpec = new SecretKeySpec(key, kOffset, kLen, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(iv, ivOffset, ivLen);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        mCipher = cipher;
    }
    public byte[] update(byte[] data) {
        return mCipher.update(data);
    }
    public byte[] doFinal() throws GeneralSecurityException {
        return mCipher.doFinal();
    }
}
