/*
 * Signs strings with an RSA private key and encrypts or decrypts strings with AES. Binary values
 * go in and out as Base64 text through the Base64 helper. sign picks SHA1WithRSA or SHA256WithRSA
 * by its flag. The AES methods take the cipher transformation, charset, key and IV from the
 * caller.
 */
package com.ralbedor.healthserviceresident.utils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SignUtils{
    /**
     * Only used to turn the PKCS#8 key bytes into a PrivateKey; the signature algorithm is chosen
     * separately by getAlgorithms.
     */
    private static final String ALGORITHM = "RSA";

    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    private static final String DEFAULT_CHARSET = "UTF-8";

    private static final String SIGN_SHA256RSA_ALGORITHMS = "SHA256WithRSA";

    /**
     * privateKey is the Base64 form of PKCS#8 key bytes, and content is signed as UTF-8. Any
     * failure is printed and returns null, so callers must check for null.
     */
    public static String sign(String content, String privateKey, boolean rsa2) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base64.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            java.security.Signature signature = java.security.Signature
                    .getInstance(getAlgorithms(rsa2));

            signature.initSign(priKey);
            signature.update(content.getBytes(DEFAULT_CHARSET));

            byte[] signed = signature.sign();

            return Base64.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Key and IV bytes come from the strings in the given charset, and the key must be 16, 24 or
     * 32 bytes or init throws. The IV is only used when the transformation contains "CBC", but it
     * is always built, so aesIi must be non-null. Unlike sign, this lets exceptions propagate.
     */
    public static String aesEncrypt(String content,String charset, String encrypTtype,String aesKey,String aesIi) throws Exception{
        Cipher cipher = Cipher.getInstance(encrypTtype);
        byte[] realKey = aesKey.getBytes(charset);
        SecretKeySpec key = new SecretKeySpec(realKey,"AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(aesIi.getBytes(charset));
        if (encrypTtype.contains("CBC")) {
            cipher.init(Cipher.ENCRYPT_MODE,key,ivParameterSpec);
        }
        else
        {
            cipher.init(Cipher.ENCRYPT_MODE,key);
        }
        return Base64.encode(cipher.doFinal(content.getBytes(charset)));
    }

    /**
     * The inverse of aesEncrypt: content is Base64 ciphertext, and the same charset,
     * transformation, key and IV must be used. A wrong key or bad padding throws.
     */
    public static String aesDecrypt(String content,String charset, String encrypTtype,String aesKey,String aesIi) throws Exception{

        byte[] realKey = aesKey.getBytes(charset);
        SecretKeySpec key = new SecretKeySpec(realKey,"AES");
        Cipher cipher = Cipher.getInstance(encrypTtype);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(aesIi.getBytes(charset));
        if (encrypTtype.contains("CBC")) {
            cipher.init(Cipher.DECRYPT_MODE,key,ivParameterSpec);
        }
        else
        {
            cipher.init(Cipher.DECRYPT_MODE,key);
        }
        byte[] decryptByte = cipher.doFinal(Base64.decode(content));
        return new String(decryptByte,charset);
    }


    /**
     * true selects SHA256WithRSA and false selects SHA1WithRSA.
     */
    private static String getAlgorithms(boolean rsa2) {
        return rsa2 ? SIGN_SHA256RSA_ALGORITHMS : SIGN_ALGORITHMS;
    }
}
