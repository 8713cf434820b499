/*
 * Wraps request JSON in two rounds of Base64, each padded with random alphanumeric text, and
 * unwraps responses built the same way. Each layer records its padding length as two decimal
 * digits, so the decoder reads exactly two characters to find it. At each layer '=' padding is
 * swapped for '|' and swapped back before decoding.
 */
package com.welbelix.fusionsdk.util;

import java.util.Random;

public class ACryptUtils {

    private static char[] numbersAndLetters = "123456789abcdefghijklmnopqrstuvwxyz123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    public static String requestParamsEncrypt(MkJsonObject jsonObject) {
        String paramStr = "";
        try {
            String paramsStr = jsonObject.toString();
            String paramsStrEncode = new String(Base64Utils.encode(paramsStr.getBytes())).replace("=", "|");

            //随机生成一个10--20的长度
            int length = randomChar();
            String randomString = randomString(length);
            paramsStr = Base64Utils.encode((randomString + paramsStrEncode + String.valueOf(length)).getBytes()).replace("=", "|");

            int length1 = randomChar();
            String randomString1 = randomString(length1);
            // The output is the two-digit outer length, then the inner Base64, then that many
            // random characters. If anything throws, the method returns an empty string.
            paramStr = length1 + paramsStr + randomString1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramStr;
    }

    public static String requestResponseDecrypt(String decodeStr) {
        String decodeStrDecode = "";
        try {
            int length1 = Integer.parseInt(decodeStr.substring(0, 2));
            // This strips the two-digit prefix and the same number of trailing characters. For
            // example, a prefix of 12 drops the first 2 and the last 12 characters.
            String params = decodeStr.substring(2, decodeStr.length() - length1).replace("|", "=");

            byte[] aa = Base64Utils.decode(params);
            String decodeStrTmp = new String(aa);
            int length = Integer.parseInt(decodeStrTmp.substring(decodeStrTmp.length() - 2, decodeStrTmp.length()));
            // For the inner layer, the last two characters give the length of the leading random
            // text, which is dropped together with those two digits.
            decodeStrTmp = decodeStrTmp.substring(length, decodeStrTmp.length() - 2).replace("|", "=");
            decodeStrDecode = new String(Base64Utils.decode(decodeStrTmp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodeStrDecode;
    }

    private static int randomChar() {
        Random random = new Random();
        return (random.nextInt(20) + 1) % 11 + 10;
    }

    private static String randomString(int length) {
        StringBuffer randomStr = new StringBuffer();
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            randomStr.append(numbersAndLetters[random.nextInt(numbersAndLetters.length - 1)]);
        }
        return randomStr.toString();
    }

}
