// Stands in for the licensing library's AESObfuscator: ciphers a (encrypt) and b (decrypt), IV c.
package com.github.javiersantos.licensing;

import javax.crypto.Cipher;

public class AESObfuscator {
    public static final byte[] c = new byte[16];

    public Cipher a;
    public Cipher b;
}
