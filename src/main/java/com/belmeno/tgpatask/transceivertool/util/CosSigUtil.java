/*
 * Hashes a file's bytes with MD5 in 8 KB reads and returns the digest as hex.
 */
package com.belmeno.tgpatask.transceivertool.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CosSigUtil {
    /** MD5 of the file's content, as lower-case hex. */
    public static String getFileMD5(String path) throws IOException, NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(path)) {
            byte[] buf = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; open and read failures
            // propagate as IOException.
            for (int n; (n = in.read(buf)) > 0; ) {
                md5.update(buf, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : md5.digest()) {
            // %02x prints each byte unsigned with a leading zero, so -1 gives "ff" and 10 gives
            // "0a", for 32 characters in all.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
