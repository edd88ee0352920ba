/*
 * Encrypts text with RSA under a public key kept as a Base64 constant, and also offers key-pair
 * generation, encoded-key extraction, private-key decryption and Base64 conversion. encryptRSA is
 * the string entry point: it decodes the constant into key bytes, passes them with the text's
 * bytes to encryptByPublicKey, and Base64-encodes the result. The byte-level methods take keys as
 * encoded arrays, X.509 for public and PKCS#8 for private, which is what getPublicKey and
 * getPrivateKey return, so a generated pair can be fed straight back in, as testRsa does.
 */
package com.open.face2facecommon.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥/私钥工具包
 */
public class RsaTools {

    public static final String RSA = "RSA";// 非对称加密密钥算法
    /**
     * Used for both directions; with PKCS#1 v1.5 padding one doFinal accepts at most the modulus
     * length minus 11 bytes, and longer input makes it throw.
     */
    public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";// 加密填充方式

    /**
     * Decoded by base64ToByte and parsed as X.509 key bytes in encryptByPublicKey.
     */
    public static final String mPublicKey="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCtDSW/KHkkHQ4YY6vE1vJdpjB08xwyzBy3VNRq\n" +
            "POThL5EmWo8aPDakWL1oNVHCaArf8H9QrWhw69o8QYJeGWfgWYsT4PE/VfEjcBEcj9zb/nxJN5k2\n" +
            "VSxvgKuzNbD8zxqWOzbMFENlkT2k7KVKKwol63k/rwHuS0d+4rgwmhm0fwIDAQAB";

    /**
     * RSA公钥加密
     *
     * @param str          加密字符串
     * @return 密文（Base64），失败时返回空字符串（调用方把它直接放进表单，null 会使请求构建崩溃）
     */
    public static String encryptRSA(String str) {

        String outStr = null;
        try {
            // getBytes() uses the platform default charset; a null str throws NullPointerException
            // here, which the catch turns into the empty-string result like any other failure.
            byte[] data = str.getBytes();
            // base64编码的公钥
            byte[] encodedKey = base64ToByte(mPublicKey);
            // RSA加密
            byte[] encrypted=encryptByPublicKey(data, encodedKey);

            // Base64.DEFAULT inserts a line break every 76 characters and one at the end, so the
            // returned text spans lines.
            outStr = byteToBase64(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return outStr;
    }

    /**
     * 公钥加密
     *
     * @param data  源数据
     * @param publicKey  公钥
     * @return 加密
     * @throws Exception
     */
    public static byte[] encryptByPublicKey(byte[] data, byte[] publicKey)
            throws Exception {
        // 得到公钥
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicKey);
        KeyFactory kf = KeyFactory.getInstance(RSA);
        PublicKey keyPublic = kf.generatePublic(x509EncodedKeySpec);
        // 加密数据
        Cipher cp = Cipher.getInstance(TRANSFORMATION);
        cp.init(Cipher.ENCRYPT_MODE, keyPublic);

        // Pads and encrypts a single block; with a 1024-bit key the output is always 128 bytes and
        // input over 117 bytes throws.
        return cp.doFinal(data);
    }

    /**
     * 私钥解密
     *
     * @param data  源数据
     * @param privateKey  私钥
     * @return 解密
     * @throws Exception
     */
    public static byte[] decryptByPrivateKey(byte[] data, byte[] privateKey)
            throws Exception {
        // 得到私钥
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(privateKey);
        KeyFactory kf = KeyFactory.getInstance(RSA);
        // Expects PKCS#8 bytes, such as getPrivateKey returns; any other encoding makes
        // generatePrivate throw InvalidKeySpecException.
        PrivateKey keyPrivate = kf.generatePrivate(pkcs8EncodedKeySpec);
        // 解密数据
        Cipher cp = Cipher.getInstance(TRANSFORMATION);
        cp.init(Cipher.DECRYPT_MODE, keyPrivate);

        // Input must be one whole block made under the matching public key, otherwise the padding
        // check fails and doFinal throws.
        return cp.doFinal(data);
    }

    /**
     * 生成公钥和私钥
     *
     * @throws NoSuchAlgorithmException
     */
    public static KeyPair generateRSAKeyPair(int keyLength)
            throws NoSuchAlgorithmException {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(RSA);
        // keyLength is the modulus size in bits, which fixes both the ciphertext size and the
        // plaintext limit of TRANSFORMATION.
        kpg.initialize(keyLength);
        return kpg.genKeyPair();
    }


    /**
     * 得到公钥
     *
     * @param kp 密钥对
     * @return 公钥
     */
    public static byte[] getPublicKey(KeyPair kp) {
        // getEncoded() gives X.509 SubjectPublicKeyInfo bytes, the form encryptByPublicKey parses;
        // a non-RSA key fails the cast.
        byte[] publicKey=((RSAPublicKey) kp.getPublic()).getEncoded();
        return publicKey;
    }

    /**
     * 得到私钥
     *
     * @param kp 密钥对
     * @return 私钥
     */
    public static byte[] getPrivateKey(KeyPair kp) {
        // getEncoded() gives PKCS#8 bytes, the form decryptByPrivateKey parses.
        byte[] PrivateKey= ((RSAPrivateKey) kp.getPrivate()).getEncoded();
        return PrivateKey;
    }



    public void testRsa(){
        try {
            // 生成密钥对
            KeyPair keyPair = RsaTools.generateRSAKeyPair(1024);
            // 得到公钥
            byte[] publicKey = getPublicKey(keyPair);
            // 得到私钥
            byte[] privateKey = getPrivateKey(keyPair);
            String publicKey64=byteToBase64(publicKey);
            String privateKey64=byteToBase64(privateKey);
            System.out.println("公钥:" +publicKey64 );
            System.out.println("私钥:" + privateKey64);

            // 加密
            String hellword = "hello world";
            // The 11 bytes of the text become one 128-byte block under the fresh 1024-bit key, and
            // decryption below must return the same text.
            byte[] jia=encryptByPublicKey(hellword.getBytes(), publicKey);
            System.out.println("加密后的数据：" + byteToBase64(jia));
            // 解密
            String deCode = new String(decryptByPrivateKey(jia, privateKey), "utf-8");
            System.out.println("解密后的数据：" + deCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    //byte转String
    public static String byteArrayToString(byte[] b){
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<b.length;i++){
            // Appends each byte's signed decimal value with no separator, so {1, -2} becomes
            // "1-2"; the result cannot be split back into bytes, and an empty array gives an empty
            // string.
            sb.append(b[i]);
        }
        return sb.toString();
    }

    //byte转Base64
    public static String byteToBase64(byte[] b){//将字节数组转换成Base64字符串
        return Base64.encodeToString(b, Base64.DEFAULT);

    }
    //Base64转byte
    public static byte[] base64ToByte(String str){//将Base64字符串转换成字节数组
        // Accepts the multi-line text byteToBase64 produces; malformed input makes decode throw
        // IllegalArgumentException.
        return Base64.decode(str, Base64.DEFAULT);

    }


}
