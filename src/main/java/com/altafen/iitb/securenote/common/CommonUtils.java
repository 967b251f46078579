/*
 * Encrypts and decrypts note text with a password. encrypt draws a fresh IV, seals the UTF-8 bytes
 * and puts the IV in front; decrypt splits that same layout apart. Both paths build their cipher
 * through one helper, so the key derivation and tag size are shared and text round-trips only with
 * the same password.
 */
package com.altafen.iitb.securenote.common;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES-GCM keyed by the SHA-256 of the password; the text is Base64 of IV + ciphertext. */
public class CommonUtils {

	/**
	 * 12 bytes is the standard GCM nonce size; decrypt takes exactly this many leading bytes as
	 * the IV, so both methods depend on the same value.
	 */
	private static final int IV_LENGTH = 12;

	public static String encrypt(String data, String password) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		// A new random IV on each call makes the same text and password give different output
		// every time.
		new SecureRandom().nextBytes(iv);
		byte[] sealed = cipher(Cipher.ENCRYPT_MODE, password, iv).doFinal(data.getBytes("UTF-8"));
		return Base64.encodeToString(ByteBuffer.allocate(IV_LENGTH + sealed.length).put(iv).put(sealed).array(), Base64.NO_WRAP);
	}

	/** Throws when the password is not the one the text was encrypted with. */
	public static String decrypt(String data, String password) throws Exception {
		byte[] all = Base64.decode(data, Base64.NO_WRAP);
		Cipher cipher = cipher(Cipher.DECRYPT_MODE, password, Arrays.copyOf(all, IV_LENGTH));
		// The bytes after the IV hold the ciphertext and its tag; doFinal checks the tag, which is
		// why a wrong key throws instead of returning garbage.
		return new String(cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH), "UTF-8");
	}

	private static Cipher cipher(int mode, String password, byte[] iv) throws Exception {
		byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		// A 128-bit tag adds 16 bytes: for "abc", 3 + 16 sealed bytes plus the 12-byte IV make 31
		// bytes, which Base64 turns into 44 characters.
		cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
		return cipher;
	}

}
