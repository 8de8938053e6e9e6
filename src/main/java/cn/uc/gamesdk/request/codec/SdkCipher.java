/*
 * Encrypts and decrypts byte arrays in a framed format. The frame is 'm','9','0', a version byte
 * and four random IV bytes, then the body XORed with a rolling 8-entry key, then two check bytes
 * derived from the XOR of all plain bytes. Both directions split the 16-entry key into two halves,
 * and at every 8-byte boundary they add the second half and the expanded IV into the first.
 * decrypt works in place and returns a status code, while isEncrypted and isValid only inspect
 * leading bytes.
 */
package cn.uc.gamesdk.request.codec;

import java.security.SecureRandom;

/**
 * sdk 加解密
 *
 */
public class SdkCipher {

    public static final int ERR_NULL_INPUT = -1;
    public static final int ERR_BAD_HEADER = -2;
    public static final int ERR_BAD_CHECKSUM = -3;

	public static final int OK = 0;
	/**
	 * ERR_UNKNOWN and ERR_NULL_INPUT share the value -1.
	 */
	public static final int ERR_UNKNOWN = -1;

    public static final int HEADER_SIZE = 8;
    public static final int MIN_LENGTH = 10;
    /**
     * encodedKey needs at least 16 entries or arraycopy throws. The frame is always 10 bytes
     * longer than the cleartext, so 5 plain bytes give 15.
     */
    public final static byte[] encrypt(int version, byte[] cleartext, int[] encodedKey) {
    	int[] keyA = new int[8];
    	System.arraycopy(encodedKey, 0, keyA, 0, 8);
    	int[] keyB = new int[8];
    	System.arraycopy(encodedKey, 8, keyB, 0, 8);
    	byte[] iv = new byte[8];
        int seed = new SecureRandom().
                    nextInt();
        iv[0] = (byte) ((seed>>24) & 0xff);
        iv[1] = (byte) ((seed>>16) & 0xff);
        iv[2] = (byte) ((seed>>8) & 0xff);
        iv[3] = (byte) (seed & 0xff);
        // Only iv[0..3] go into the frame; decrypt recomputes iv[4..7] from them with the same
        // additions.
        iv[4] = (byte) ((iv[0] + 87) % 256);
        iv[5] = (byte) ((iv[1] + 29) % 256);
        iv[6] = (byte) ((iv[2] + 171) % 256);
        iv[7] = (byte) ((iv[3] + 148) % 256);
    	int len = cleartext.length;
    	byte[] result = new byte[len + HEADER_SIZE + 2];
    	result[0] = 'm';
    	result[1] = '9';
    	result[2] = '0';
    	result[3] = (byte) version;
    	result[4] = iv[0];
    	result[5] = iv[1];
    	result[6] = iv[2];
    	result[7] = iv[3];
        int checksum = 0;
    	for (int i = 0; i < len; i++) {
    		if ((i % 8) == 0) {
        		// The update also runs at i = 0, so even the first block uses a key already mixed
        		// with keyB and the IV.
        		keyA[0] = (keyA[0] + keyB[0] + iv[0]) % 256;
        		keyA[1] = (keyA[1] + keyB[1] + iv[1]) % 256;
        		keyA[2] = (keyA[2] + keyB[2] + iv[2]) % 256;
        		keyA[3] = (keyA[3] + keyB[3] + iv[3]) % 256;
        		keyA[4] = (keyA[4] + keyB[4] + iv[4]) % 256;
        		keyA[5] = (keyA[5] + keyB[5] + iv[5]) % 256;
        		keyA[6] = (keyA[6] + keyB[6] + iv[6]) % 256;
        		keyA[7] = (keyA[7] + keyB[7] + iv[7]) % 256;
    		}
            int tmp = cleartext[i] & 0xff;
    		result[i + HEADER_SIZE] = (byte) (((tmp ^ keyA[i%8]) & 0xff));
            checksum ^= tmp;
    	}
        // Both check bytes use keyA[0] and keyA[1] as they stand after the last block update,
        // which decrypt reproduces before comparing.
        result[len + HEADER_SIZE] = (byte) (0xff & (checksum ^ keyA[0]));
        result[len + HEADER_SIZE + 1] = (byte) (0xff & (checksum ^ keyA[1]));

    	return result;
    }

    public static final int decrypt(byte[] encrypted, int[] encodedKey) {
    	if (encrypted == null) return ERR_NULL_INPUT;
    	int len = encrypted.length;
    	// MIN_LENGTH covers the 8-byte header plus the 2 check bytes, so an empty body is the
    	// shortest accepted frame. The version byte is not checked.
    	if (len < MIN_LENGTH || encrypted[0] != 'm' ||
    	        encrypted[1] != '9' ||
    	        encrypted[2] != '0') return ERR_BAD_HEADER;
    	int[] keyA = new int[8];
    	System.arraycopy(encodedKey, 0, keyA, 0, 8);
    	int[] keyB = new int[8];
    	System.arraycopy(encodedKey, 8, keyB, 0, 8);
    	byte[] iv = new byte[8];
        iv[0] = encrypted[4];
        iv[1] = encrypted[5];
        iv[2] = encrypted[6];
        iv[3] = encrypted[7];
        iv[4] = (byte) ((iv[0] + 87) % 256);
        iv[5] = (byte) ((iv[1] + 29) % 256);
        iv[6] = (byte) ((iv[2] + 171) % 256);
        iv[7] = (byte) ((iv[3] + 148) % 256);
        int checksum = 0;
    	// Starting at HEADER_SIZE, a multiple of 8, keeps i % 8 and the key refresh points aligned
    	// with the body index used by encrypt.
    	for (int i = HEADER_SIZE; i < len - 2; i++) {
    		if ((i % 8) == 0) {
        		keyA[0] = (keyA[0] + keyB[0] + iv[0]) % 256;
        		keyA[1] = (keyA[1] + keyB[1] + iv[1]) % 256;
        		keyA[2] = (keyA[2] + keyB[2] + iv[2]) % 256;
        		keyA[3] = (keyA[3] + keyB[3] + iv[3]) % 256;
        		keyA[4] = (keyA[4] + keyB[4] + iv[4]) % 256;
        		keyA[5] = (keyA[5] + keyB[5] + iv[5]) % 256;
        		keyA[6] = (keyA[6] + keyB[6] + iv[6]) % 256;
        		keyA[7] = (keyA[7] + keyB[7] + iv[7]) % 256;
    		}
            int tmp = encrypted[i] ^ keyA[i%8];
    		encrypted[i] = (byte) (tmp & 0xff);
            checksum ^= tmp;
    	}

        // Only the low 8 bits are compared, so sign extension in the int XOR does not matter. On
        // ERR_BAD_CHECKSUM the body has already been overwritten.
        if (encrypted[len - 2] == (byte) (0xff & (checksum ^ keyA[0]))
                && encrypted[len - 1] == (byte) (0xff & (checksum ^ keyA[1]))) {
            return OK;
        }
    	return ERR_BAD_CHECKSUM;
    }
    
    /**
     * A response body is valid when it opens a JSON object: its first non-blank byte is '{'.
     */
    public static boolean isValid(byte[] bytes) {
        if (bytes == null) {
            return false;
        }
        // Any leading whitespace is skipped. Empty or all-whitespace input gives false.
        for (byte b : bytes) {
            if (!Character.isWhitespace((char) b)) {
                return b == '{';
            }
        }
        return false;
    }

    /**
     * Checks only the first two header bytes, weaker than decrypt, so "m9x..." passes here but
     * gets ERR_BAD_HEADER there.
     */
    public static boolean isEncrypted(byte[] bytes){
    	// m90[version][iv...][data..][checksum1][checksum2]
    	if(bytes == null){
    		return false;
    	}
    	if(bytes.length < 2){
    		return false;
    	}
    	if(bytes[0] == 'm' && bytes[1] == '9'){
    		return true;
    	}
    	return false;
    	
    }

}
