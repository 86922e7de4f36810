/*
 * Performs the same salted RC4 encryption, with MD5 hash check, as a pair of static encrypt and
 * decrypt methods. encrypt hashes the key into a stream key and a check key and mixes the stream
 * key with a random 4-character salt. It lays out ten zero characters, a 16-character hash and the
 * text, XORs the UTF-8 bytes with the RC4 keystream, and prepends the salt to TextCodec's
 * encoding. decrypt reads the salt back, regenerates the keystream and returns the text from index
 * 26 once the hash at indexes 10 to 25 matches. Null arguments are rejected before any hashing.
 */
package com.ft.sdk.msdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class Rc4CodecV2 {

    /**
     * Never throws for out-of-range arguments. On "hello", (-1, 3) keeps 2 characters from index 0
     * and gives "he", (3, -2) moves start back to 1 and gives "el", and a start beyond the length
     * returns "".
     */
    private static String substring(String str, int start, int len) {
        if (start < 0) {
            if (len < 0) {
                return "";
            } else {
                int sublen = start + len;
                if (sublen > 0) {
                    len = sublen;
                    start = 0;
                } else {
                    return "";
                }
            }
        } else if (len < 0) {
            len *= -1;
            if (start - len < 0) {
                len = start;
                start = 0;
            } else {
                start -= len;
            }
        }
        if (start > str.length()) {
            return "";
        } else {
            int tmp = str.length() - start;
            if (tmp < len)
                len = tmp;

            return str.substring(start, start + len);
        }
    }

    private static String substring(String str, int start) {
        // Uses the string length as len, so the result is the whole tail from start.
        return substring(str, start, str.length());
    }

    /**
     * 根据轮数 生成指定长度序列, 初始密钥大小,加密盒的大小
     *
     * @param key    key
     * @param length length
     * @return byte[]
     */
    private static byte[] initSBox(byte[] key, int length) {
        byte[] sBox = new byte[length];

        // 首先初始化S盒
        for (int i = 0; i < sBox.length; i++) {
            sBox[i] = (byte) i;
        }

        int j = 0;
        for (int i = 0; i < sBox.length; i++) {
            // With the 64 hex-character keys passed in here, key bytes are positive ASCII values,
            // keeping j within 0..255; the box ends as a key-dependent permutation of 0..255.
            j = (j + (sBox[i] + 256) % 256 + key[i % key.length]) % length;
            byte tmp = sBox[i];
            sBox[i] = sBox[j];
            sBox[j] = tmp;
        }
        return sBox;
    }

    /**
     * 返回指定长度的小写字母和数字随机字符串
     *
     * @param length 字符串长度
     * @return 随机字符串
     */
    private static String randomString(int length) {
        String string = "";
        char[] arr = new char[]{'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        int num = arr.length;
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            // Each of the length characters is drawn independently from the 35 in arr.
            string = string + arr[Math.abs(random.nextInt(num))];
        }
        return string;
    }

    /**
     * 使用指定的key加密原文
     * 格式为: 4位随机字符 + 编码后的rc4密文(10位有效期信息 + 16位明文hash + 明文)
     *
     * @param text 明文
     * @param key   key
     * @return 密文
     */
    public static String encrypt(String text, String key) {
        if ((text == null) || (key == null)) {
            return "";
        }
        try {
            String secretKey = md5(key);
            // Only the first 16 and the last 16 characters of md5(key) are used, each hashed again
            // to give two independent 32-character keys.
            String cryptKey = md5(substring(secretKey, 0, 16));
            String checkKey = md5(substring(secretKey, 16, 16));
            String salt = randomString(4);

            // newKey is 32 + 32 = 64 characters and changes with every salt, so repeated
            // encryption of the same text gives different output.
            String newKey = cryptKey + md5(cryptKey + salt);
            //1,拼接(时间戳在前提供验证) 0000000000 + 16位hash + 明文
            String time = "0000000000";
            // Only the first 16 hex characters of md5(text + checkKey) are kept, making the header
            // exactly 26 characters before the text.
            String tmp = time + substring(md5(text + checkKey), 0, 16) + text;
            byte[] tmpByte = tmp.getBytes("UTF-8");
            //2,rc4加密密文
            tmpByte = rc4Crypt(tmpByte, newKey);
            //3、返回4位随机字符串 + 编码后的密文
            return salt + TextCodec.encode(tmpByte);
        } catch (Exception e) {
            // Exceptions from encoding, rc4Crypt or TextCodec all collapse to "".
            return "";
        }
    }

    /**
     * 将密文进行解码、rc4解密和校验
     *
     * @param cipher 前4位为随机字符，其后的部分解码后rc4解密，校验第11到26位是否和明文hash相等，
     *               若不等，则密文被篡改；若相等，则取第27位以后为明文
     * @param key    key
     * @return 明文
     */
    public static String decrypt(String cipher, String key) {
        if ((cipher == null) || (key == null)) {
            return "";
        }
        try {
            String secretKey = md5(key);
            String cryptKey = md5(substring(secretKey, 0, 16));
            String checkKey = md5(substring(secretKey, 16, 16));
            // A cipher shorter than four characters yields a shorter salt through substring rather
            // than an exception, and then fails the hash check.
            String salt = substring(cipher, 0, 4);
            String newKey = cryptKey + md5(cryptKey + salt);

            //1,从第4个字符之后开始解码
            byte[] tmpByte = TextCodec.decode(substring(cipher, 4));
            //2,rc4解密
            tmpByte = rc4Crypt(tmpByte, newKey);

            String tmp = new String(tmpByte);
            //hash校验
            String storedHash = substring(tmp, 10, 16);
            // Hashes everything after the 26-character header with checkKey and compares its first
            // 16 characters with indexes 10 to 25.
            String expectedHash = substring(md5(substring(tmp, 26) + checkKey), 0, 16);
            if (storedHash.equals(expectedHash)) {
                return substring(tmp, 26);
            } else {

                //尝试补1个=
                tmpByte = TextCodec.decode(substring(cipher + '=', 4));
                tmpByte = rc4Crypt(tmpByte, newKey);
                tmp = new String(tmpByte);
                storedHash = substring(tmp, 10, 16);
                expectedHash = substring(md5(substring(tmp, 26) + checkKey), 0, 16);
                if (storedHash.equals(expectedHash)) {
                    return substring(tmp, 26);
                } else {
                    //尝试补2个=
                    tmpByte = TextCodec.decode(substring(cipher + "==", 4));
                    tmpByte = rc4Crypt(tmpByte, newKey);
                    tmp = new String(tmpByte);
                    storedHash = substring(tmp, 10, 16);
                    expectedHash = substring(md5(substring(tmp, 26) + checkKey), 0, 16);
                    if (storedHash.equals(expectedHash)) {
                        return substring(tmp, 26);
                    } else {
                        //密文被篡改
                        return "2";
                    }
                }
            }

        } catch (Exception e) {
            return "";
        }
    }


    // rc4加解密
    private static byte[] rc4Crypt(byte[] arrB, String key) {
        if (arrB == null || key == null) return null;

        int j, t;
        byte[] cipherBuf = new byte[arrB.length];
        // The box is rebuilt from the key on every call, so encrypt and decrypt start from
        // identical states and the XOR cancels out.
        byte[] sBox = initSBox(key.getBytes(), 256);
        j = 0;
        int i0 = 0;
        for (int i = 0; i < arrB.length; i++) {
            j++;
            j %= sBox.length;
            i0 = (i0 + ((sBox[j] + 256) % 256)) % sBox.length;

            byte temp = sBox[j];
            sBox[j] = sBox[i0];
            sBox[i0] = temp;

            // Both entries are read as 0..255 before adding, so t stays in range.
            t = (toUnsigned(sBox[j]) + toUnsigned(sBox[i0])) % sBox.length;
            byte k = sBox[t];

            byte cipher = (byte) (arrB[i] ^ toUnsigned(k));
            cipherBuf[i] = cipher;
        }
        return cipherBuf;
    }


    private static String md5(String s) {
        // Produces 32 lowercase hex characters, two per digest byte, or "" when MD5 is not
        // available.
        StringBuffer sb = new StringBuffer();
        try {
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算md5函数
            md.update(s.getBytes());
            // 一般MD5加密后都为32位的十六进制字符长度。
            byte[] b = md.digest();
            //byte与0xff进行与运算，因为byte最高位是符号位.
            // 转换的时候正数高位补0，负数高位补1，这样会误码。所以运算后变为正数就可以了
            for (int i = 0; i < b.length; i++) {
                String hex = Integer.toHexString(b[i] & 0xff);
                // Pads single-digit values, for example 0x07 becomes "07".
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
        } catch (NoSuchAlgorithmException ignored) {
        }
        return sb.toString();

    }

    private static int toUnsigned(byte b) {
        // For example -128 becomes 128 and 127 stays 127.
        return (b + 256) % 256;
    }
}
