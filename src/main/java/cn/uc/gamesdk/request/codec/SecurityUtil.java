/*
 * Gathers hashing, request signing, a digit-string XOR encoding and the key handling for
 * SdkCipher. sign concatenates clientId, secretKey and timestamp with the sorted key=value pairs,
 * leaving out sign, and passes the result to hexDigest for lowercase hex. decodeKeys turns each
 * 16-entry key array into SdkCipher keys by xor-decoding each entry, Base64-decoding it and
 * reading four bytes as an int. encryptString and decryptStringD use KEYS_D, and decryptStringC
 * uses KEYS_C.
 */
package cn.uc.gamesdk.request.codec;

import cn.uc.gamesdk.log.GameLog;
import cn.uc.assets.StringUtil;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecurityUtil {

    private static final String TAG = "SecurityUtil";

    /**
     * 空字符串
     */
    private static final String EMPTY = "";

    /**
     * Values are appended as they are, so a null value becomes "k=null" through string
     * concatenation.
     */
    private static List<String> buildSignParams(Map<String, String> values){
        List<String> paramList = new ArrayList<String>(values.size());
        for (Map.Entry<String, String> entry :
                values.entrySet()) {
            String value = entry.getValue();
            if (entry.getKey().equals("sign")) {
                // sign不参与签名
                continue;
            }
            paramList.add(entry.getKey() + "=" + value);
        }
        return paramList;
    }

    // 获取字符串的摘要
    public static String hexDigest(String value) {
        final String name = EMPTY;
        String md5Str = EMPTY;
        try {
            MessageDigest md = MessageDigest.getInstance(name);
            StringBuilder sb = new StringBuilder();

            //具体计算摘要
            md.reset();
            // getBytes uses the platform default charset, so the digest of non-ASCII text can vary
            // by platform.
            md.update(value.getBytes());
            byte[] buf = md.digest();
            sb.setLength(0);
            for (int i = 0; i < buf.length; i++) {
                int current = 0xFF & buf[i];
                // Pads single-digit bytes, so 0x0a becomes "0a" and each byte yields exactly two
                // characters.
                if (current < 0x10) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(current));
            }
            md5Str = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            GameLog.warn(TAG, "static", e.toString());
        }
        return md5Str;
    }

    /**
     * Reads until read returns 0 or -1 and leaves the stream open for the caller. Any exception
     * gives null.
     */
    public static String streamDigest(InputStream is) {
        // 计算流的摘要
        try {
            MessageDigest digest = MessageDigest.getInstance(EMPTY);
            byte[] tmp = new byte[1024];
            int i;
            while ((i = is.read(tmp)) > 0) {
                digest.update(tmp, 0, i);
            }

            return toHex(digest.digest());
        } catch (Exception e) {
        }
        return null;
    }

    private static String toHex(byte[] bytes) {

            char[] hexDigits = {};
        int length = bytes.length;
        char[] result = new char[2 * length];
        int resultIndex = 0;
        for (int i = 0; i < length; i++) {
            byte b = bytes[i];
            result[resultIndex++] = hexDigits[b >>> 4 & 0x0f];
            result[resultIndex++] = hexDigits[b & 0x0f];
        }
        return new String(result);
    }

    // 计算签名
    public static String sign(String clientId, String secretKey, String timestamp, HashMap<String, String> map) {
        List<String> paramList = buildSignParams(map);
        StringBuilder sb = new StringBuilder();

        sb.append(clientId);
        sb.append(secretKey);
        sb.append(timestamp);
        //排序
        Collections.sort(paramList);
        for (String param : paramList) {
            sb.append(param);
        }
        return hexDigest(sb.toString());
    }

    /**
     * 异或编码
     */
    public static String xorToDigits(String value,String xof){
        // XORs each character with the key character at the same position, cycling the key, and
        // writes each result as a 4-digit decimal group. 'A' (65) with key "B" (66) gives 3,
        // written as "0003".
        String result="";
        String xor=xof;
        String tmp="";
        int[] xorResult=new int[value.length()];
        for(int i=0,j=0;i<value.length();i++,j++){
            if(j==xor.length()){
                j=0;
            }
            xorResult[i]=value.charAt(i)^xor.charAt(j);
        }
        for (int i = 0; i < value.length(); i++) {
            if(xorResult[i]<10){
                tmp="000"+xorResult[i];
            }else if(xorResult[i]<100){
                tmp="00"+xorResult[i];
            }else if(xorResult[i]<1000){
                tmp="0"+xorResult[i];
            }
            result+=tmp;
        }
        return result;
    }

    /**
     * 异或解<em>数字串</em>
     */
    public static String xorDecodeDigits(String value,String xof){
        // Reverses xorToDigits by reading 4-digit groups and XORing each with the cycling key, so
        // "0003" with "B" gives 'A'. Trailing digits beyond a multiple of 4 are ignored.
        char xorResult[]=new char[value.length()/4];
        String result="";
        String xor=xof;
        for(int i=0,j=0;i<value.length()/4;i++,j++){
            if(j==xor.length()){
                j=0;
            }
            xorResult[i]=(char)Integer.parseInt(value.substring(i*4,i*4+4));
            xorResult[i]=(char)(xorResult[i]^xor.charAt(j));
        }
        for (int i = 0; i < value.length()/4; i++) {
            result+=xorResult[i];
        }
        return result;
    }

    /**
     * Produces one int per entry, so a 16-entry array gives the 16 ints SdkCipher splits into two
     * halves. The keys are rebuilt on every call.
     */
    private static int[] decodeKeys(String[] encodeKeys) {
        int[] encodedKey = new int[encodeKeys.length];
        for (int i = 0; i < encodeKeys.length; i++) {
            byte[] dec = null;
            String tmp = "AAAA" + xorDecodeDigits(EMPTY + encodeKeys[i], EMPTY) + "==";
            try {
                dec = Base64Codec.decode(tmp);
            } catch (Base64Exception e) {
                GameLog.warn(TAG, "getDecodeKey", EMPTY, e);
            }
            encodedKey[i] = bytesToInt(dec);
        }
        return encodedKey;
    }

    /**
     * byte[]转为整数
     */
    private static int bytesToInt(byte[] input) {
        // Reads the first four bytes big-endian, so {1,2,3,4} gives 0x01020304; shorter input
        // throws.
        final int byteCount = 4;
        int v = 0;
        for (int i = 0; i < byteCount; i++) {
            v = ( v << 8 ) | ( input[i] & 0xFF );
        }
        return v;
    }

    /**
     * 使用d密钥加密
     */
    public static byte[] encryptString(String value) {
        // Writes version 5 into the frame header. value.getBytes uses the platform default
        // charset.
        return SdkCipher.encrypt(5, value.getBytes(), decodeKeys(KEYS_D));
    }

    /**
     * 使用d密钥解密
     */
    public static String decryptStringD(byte[] value) {
        if (SdkCipher.decrypt(value, decodeKeys(KEYS_D)) != SdkCipher.OK) {
            return null;
        }
        // On success the plaintext sits between the 8-byte header and the 2 check bytes, so a
        // 15-byte frame yields 5 bytes. On failure null is returned and the array may already be
        // overwritten.
        String xx = new String(value, 8, value.length - 10);
        return xx;
    }
    /**
     * 使用c密钥解密
     * @param value 密文
     */
    public static String decryptStringC(byte[] value) {
        if (SdkCipher.decrypt(value, decodeKeys(KEYS_C)) != SdkCipher.OK) {
            return null;
        }
        String xx = new String(value, 8, value.length - 10);
        return xx;
    }
	
    public static boolean isPresent(String text) {
    	// Null or empty text gives false.
    	if(StringUtil.isNullOrEmpty(text)) {
    		return false;
    	}
        return text.startsWith(EMPTY);
    }
    
    /**
     * 密钥c
     */
    private static final String[] KEYS_C =new String[]{EMPTY,EMPTY,EMPTY, EMPTY,EMPTY,EMPTY, EMPTY,EMPTY,EMPTY, EMPTY,EMPTY,EMPTY, EMPTY,EMPTY,EMPTY, EMPTY};

    /**
     * 密钥d
     */
    private static final String[] KEYS_D = new String[]{EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY,
            EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY};

}
