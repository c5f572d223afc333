/*
 * Encrypts a plaintext packet with a caller-supplied Cipher after zero-padding it to a multiple of
 * 16 bytes, then frames it as a 7-byte header, the ciphertext and one trailing zero byte. The
 * cipher field must be set before encrypt is called. The header array is static and shared by
 * every instance: encrypt writes only bytes 3..6, so bytes 0..2 keep whatever was stored there
 * before.
 */
package app.restore;

import android.content.SharedPreferences;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * Packet encryption with a length header
 *
 */
public final class PacketCipher {
	public Cipher cipher = null;
    /**
     * Shared by all instances, so the length written by one encrypt call stays in place until the
     * next call overwrites it.
     */
    public final static byte[] header = new byte[7];
    public static SharedPreferences prefs;


    public static String getStoredKey() {
        // Returns "0" when prefs was never set; otherwise returns the stored "EK" value, or an
        // empty string if that key is absent.
        return prefs == null ? "0" : prefs.getString("EK", "");
    }



    /**
     * 对明文数据包进行加密，返回加密后数据包
     * @param data 加密数据包明文
     * @return 加密后的数据包
     */
    public final byte[] encrypt(byte[] data) {
        int length = data.length;
        byte[] body = data;
        int remainder = length % 16;
        try {
            if (remainder != 0) {
                // Rounds up to the next multiple of 16 with zero fill; e.g. 20 bytes gives
                // remainder 4 and a 32-byte body with 12 zero bytes at the end, while 16 or 0
                // bytes stay as they are.
                body = new byte[16 + length - remainder];
                System.arraycopy(data, 0, body, 0, length);
            }
            body = cipher.doFinal(body);
        } catch (IllegalBlockSizeException blockSizeException) {
            blockSizeException.printStackTrace();
        } catch (BadPaddingException paddingException) {
            paddingException.printStackTrace();
        }

        // Header bytes 3..6 carry the plaintext length, big-endian.
        byte b1 = (byte) (length >> 24);
        byte b2 = (byte) (length >> 16);
        byte b3 = (byte) (length >> 8);
        byte b4 = (byte) length;
        byte[] lengthBytes = new byte[4];
        lengthBytes[0] = b1;
        lengthBytes[1] = b2;
        lengthBytes[2] = b3;
        lengthBytes[3] = b4;
        System.arraycopy(lengthBytes, 0, header, 3, lengthBytes.length);

        // Packet: header, body, then one trailing zero byte.
        byte[] packet = new byte[body.length + header.length + 1];
        System.arraycopy(header, 0, packet, 0, header.length);
        System.arraycopy(body, 0, packet, header.length, body.length);
        packet[packet.length - 1] = 0;

        return packet;
    }
}
