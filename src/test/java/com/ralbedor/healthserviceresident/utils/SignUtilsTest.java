/*
 * Encrypts a sample login JSON with SignUtils.aesEncrypt under AES/CBC/PKCS7Padding and two
 * 16-character secret strings, checks that the plain field name no longer shows, and decrypts it
 * back to the same text.
 */
package com.ralbedor.healthserviceresident.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SignUtilsTest {

    @Test
    public void loginPayloadEncryptsAndDecryptsBack() throws Exception {
        String json = "{\"Mobile\":\"13800000000\",\"Code\":\"123456\"}";
        String bizContent = SignUtils.aesEncrypt(json, "utf-8", "AES/CBC/PKCS7Padding", "AES_SECRET_ONE16", "AES_SECRET_TWO16");
        assertFalse(bizContent.contains("Mobile"));
        assertEquals(json, SignUtils.aesDecrypt(bizContent, "utf-8", "AES/CBC/PKCS7Padding", "AES_SECRET_ONE16", "AES_SECRET_TWO16"));
    }
}
