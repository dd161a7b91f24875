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

/**
 * <p>
 * Implementation of the RSA algorithm which includes
 * all necessary for encryption and decryption class members.
 * 
 */

public final class CryptRSA {
    /** Defines a date formart patttern which should be used. */
    public final static String DATE_FORMAT_PATTERN = "yyyy-MM-dd";
    /** Defines a version formart patttern which should be used. */
    public final static String VERSION_FORMAT_PATTERN = "[0-9*]{1}(.[0-9*]){0,}?";
    /** Type of used encyrpting */
    public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /** Default folder name for stored files */
    public static final String DS_FILE_DIR = ".lksoft";
    
    /** Cipher used for RSA transformations */
    private Cipher cipher = null;
    
    /**
     * Creates a new instance of class
     */
    private CryptRSA() throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Each instance owns its Cipher. A Cipher keeps state between init and doFinal, so one
        // instance should serve one thread at a time.
        cipher = Cipher.getInstance(TRANSFORMATION);
    }
    
    /**
     * Get instance of current class.
     * @return new instance of current class
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     */
    public static CryptRSA getInstance() throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Creates a new instance on every call.
        return new CryptRSA();
    }

    /**
     * Return cipher element used for RSA algorithm
     * @return used cipher element
     */
    public Cipher getCipher() {
        return cipher;
    }
    
    /**
     * Method for encrypting stream by RSA algorithm
     * @param inSource input stream to encypt
     * @param outTarget output stream with encrypted data
     * @param keyData key data to encrypt with
     * @param isKeyPrivate defines, if key is private or not
     * @throws IOException stream read/write failed
     */
    public void encodeRSA(InputStream inSource, OutputStream outTarget, byte [] keyData, boolean isKeyPrivate) throws IOException {
        // The whole input is buffered in memory before encryption.
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        copyInputToOutput(inSource, out);
        final byte [] plainText = out.toByteArray();
        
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

        Cipher rsaCipher = null;
        rsaCipher = getCipher();
        byte [] cipherText = (byte[])null;
        /**
         * Data is encrypted stepwise in blocks of at most 64 bytes.
         */
        int blockSize = 64;

        try {
            /**
             * Encrypt each block and store it prefixed with its length.
             */
            ByteArrayOutputStream encOut = new ByteArrayOutputStream();
            // Each block of at most 64 bytes is encrypted separately. With PKCS#1 padding this
            // needs a modulus of at least 75 bytes. Empty input writes nothing.
            for (int i = 0; i < plainText.length; i += blockSize) {
                rsaCipher.init(Cipher.ENCRYPT_MODE, key);
                final int currentBlockSize = Math.min(blockSize, plainText.length - i);
                cipherText = rsaCipher.doFinal(plainText, i, currentBlockSize);
                
                // Block length is stored big-endian in two bytes. For example, 256 bytes from a
                // 2048-bit key is written as 0x01, 0x00.
                int currentBlockSizeToStore = (cipherText.length & 0xFFFF);
                byte blk1 = (byte)(currentBlockSizeToStore >> 8);
                byte blk2 = (byte)(currentBlockSizeToStore & 0xFF);
                // write length of the block in 2 bytes
                encOut.write(blk1);
                encOut.write(blk2);
                // and write block 
                encOut.write(cipherText);
            }
            // Output is written only after every block has been encrypted, so a failure leaves the
            // target untouched.
            outTarget.write(encOut.toByteArray());
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Method for decrypting stream by RSA algorithm
     * @param inSource input stream to decypt
     * @param outTarget output stream with decrypted data
     * @param keyData key data to decrypt
     * @param isKeyPrivate defines, if key is private or not
     * @throws IOException stream read/write failed
     */
    public void decodeRSA(InputStream inSource, OutputStream outTarget, byte [] keyData, boolean isKeyPrivate) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        copyInputToOutput(inSource, out);
        final byte [] cipherText = out.toByteArray();
        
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
        
        
        Cipher rsaCipher = null;
        rsaCipher = getCipher();
        byte [] plainText = (byte[])null;
        ByteArrayOutputStream decOut = new ByteArrayOutputStream();
        
        try {
            // doFinal returns the cipher to its initialised state, so one init serves every block.
            rsaCipher.init(Cipher.DECRYPT_MODE, key);
            byte blk1 = 0;
            byte blk2 = 0;
            for(int i = 0; i < cipherText.length && i < cipherText.length; ) {
                blk1 = cipherText[i++]; 
                if (i >= cipherText.length) {
                    break;
                }
                blk2 = cipherText[i++];
                // Bytes are signed, so the low byte is masked: 128 (0x00, 0x80) reads 128, 256
                // (0x01, 0x00) reads 256 and 384 (0x01, 0x80) reads 384.
                int blockSize = blk1; blockSize = blockSize << 8; blockSize |= blk2 & 0xFF;
                blockSize = Math.abs(blockSize);
                // A truncated block or a lone length byte ends decoding without error; blocks
                // already decrypted are still written.
                if (i + blockSize > cipherText.length) {
                    break;
                }
                plainText = rsaCipher.doFinal(cipherText, i, blockSize);
                i += blockSize;
                
                decOut.write(plainText);
            }
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
        // Nothing is written if any block fails, because the exception is thrown first.
        outTarget.write(decOut.toByteArray());
    }

    /**
     * Copies all bytes from input to output stream.
     */
    public static void copyInputToOutput(InputStream in, OutputStream out)
            throws IOException {
        // 8 KB buffer. The first write has count 0 and writes nothing. Neither stream is closed
        // here.
        byte[] buffer = new byte[0x2000];
        int count = 0;
        do {
            out.write(buffer, 0, count);
            count = in.read(buffer, 0, buffer.length);
        } while (count != -1);
    }
}
