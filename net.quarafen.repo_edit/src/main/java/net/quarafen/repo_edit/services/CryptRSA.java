/*
 * Encrypts and decrypts a whole stream with RSA and PKCS#1 padding, splitting the data into chunks
 * and framing each encrypted chunk with a two-byte length. Both directions read all input into
 * memory, build the key from encoded bytes and write the whole result at once. Private keys are
 * read as PKCS#8 and public keys as X.509. Each instance holds one Cipher, and decodeRSA expects
 * exactly the framing that encodeRSA writes.
 */
package net.quarafen.repo_edit.services;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class CryptRSA {
	
	public static final String DATE_FORMAT_PATTERN = "yyyy-MM-dd";
	public static final String VERSION_FORMAT_PATTERN = "[0-9*]{1}(.[0-9*]){0,}?";
	public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
	public static final String DS_FILE_DIR = ".acmevendor";

	/**
	 * Shared by encodeRSA and decodeRSA, which reinitialise it on each use. Cipher objects are not
	 * thread-safe, so one instance serves one thread at a time.
	 */
	private Cipher cipher = null;

	private CryptRSA() throws NoSuchAlgorithmException, NoSuchPaddingException {
		cipher = Cipher.getInstance(TRANSFORMATION);
	}

	public static CryptRSA getInstance() throws NoSuchAlgorithmException, NoSuchPaddingException {
		return new CryptRSA();
	}

	public Cipher getCipher() {
		return cipher;
	}

	public void encodeRSA(InputStream inSource, OutputStream outTarget, byte[] keyData, boolean isKeyPrivate) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copyInputToOutput(inSource, out);

		byte[] plainText = out.toByteArray();

		KeyFactory keyFactory = null;
		try {
			keyFactory = KeyFactory.getInstance("RSA");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}

		Key key = null;
		try {
			// The key bytes must match the flag: PKCS#8 DER for a private key, X.509
			// SubjectPublicKeyInfo for a public one. A mismatch surfaces as an unchecked exception
			// wrapping InvalidKeySpecException.
			if (isKeyPrivate) {
				PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyData);
				key = keyFactory.generatePrivate(keySpec);
			} else {
				X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyData);
				key = keyFactory.generatePublic(keySpec);
			}
		} catch (InvalidKeySpecException e) {
			throw new RuntimeException(e);
		}

		Cipher cp = null;
		cp = getCipher();

		byte cipherText[] = null;
		// Each chunk must fit PKCS#1 v1.5's limit of modulus bytes minus 11, which is 117 for a
		// 1024-bit key. Example: 150 input bytes become chunks of 64, 64 and 22, and empty input
		// writes nothing.
		int blockSize = 64;

		try {
			ByteArrayOutputStream encOut = new ByteArrayOutputStream();
			for (int i = 0; i < plainText.length; i += blockSize) {
				// Reinitialised for each chunk, so every chunk is padded and encrypted on its own.
				cp.init(Cipher.ENCRYPT_MODE, key);
				int currentBlockSize = Math.min(blockSize, plainText.length - i);
				cipherText = cp.doFinal(plainText, i, currentBlockSize);
				// 2-byte prefix holds the length of the encrypted block
				int currentBlockSizeToStore = (cipherText.length & 0xffff);
				byte blk1 = (byte) (currentBlockSizeToStore >> 8); // most significant byte
				byte blk2 = (byte) (currentBlockSizeToStore & 0xff); // least significant byte
				
				encOut.write(blk1);
				encOut.write(blk2);
				encOut.write(cipherText);
			}

			outTarget.write(encOut.toByteArray());
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}

	public void decodeRSA(InputStream inSource, OutputStream outTarget, byte[] keyData, boolean isKeyPrivate) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copyInputToOutput(inSource, out);

		byte[] cipherText = out.toByteArray();

		KeyFactory keyFactory = null;
		try {
			keyFactory = KeyFactory.getInstance("RSA");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}

		Key key = null;
		try {
			if (isKeyPrivate) {
				PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyData);
				key = keyFactory.generatePrivate(keySpec);
			} else {
				X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyData);
				key = keyFactory.generatePublic(keySpec);
			}
		} catch (InvalidKeySpecException e) {
			throw new RuntimeException(e);
		}

		Cipher cp = null;
		cp = getCipher();

		byte plainText[] = null;

		ByteArrayOutputStream decOut = new ByteArrayOutputStream();
		try {
		    cp.init(Cipher.DECRYPT_MODE, key);

			byte blk1 = 0;
			byte blk2 = 0;
			int blockSize = 0;
			// Each pass reads a two-byte big-endian length, decrypts that many bytes and moves
			// past them. A truncated header, or a length that runs past the end, stops decoding
			// and keeps what was decoded so far. Example: 0x00 0x80 followed by 128 bytes yields
			// one decrypted chunk.
			for (int i = 0; i < cipherText.length && i < cipherText.length; i += blockSize) {
				blk1 = cipherText[i++];
				if (i >= cipherText.length) break;
				blk2 = cipherText[i++];
				blockSize = blk1 & 0xff;
				blockSize = (blockSize << 8) | (blk2 & 0xff);
				blockSize = Math.abs(blockSize);
				if (i + blockSize > cipherText.length) break;

				plainText = cp.doFinal(cipherText, i, blockSize);
				
				decOut.write(plainText);
			}
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
		outTarget.write(decOut.toByteArray());
	}

	/**
	 * Copies until read returns -1. The first write has count 0 and writes nothing, and neither
	 * stream is closed.
	 */
	public static void copyInputToOutput(InputStream in, OutputStream out) throws IOException {
	    byte[] buffer = new byte[8192];
	    int count = 0;
	    do {
	      out.write(buffer, 0, count);
	      count = in.read(buffer, 0, buffer.length);
	    } while (count != -1);
	}
	
}
