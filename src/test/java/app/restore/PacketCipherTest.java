/*
 * Checks the packet layout of PacketCipher.encrypt with a fixed AES-ECB cipher and a matching
 * decryptor. The packet is a 7-byte header whose bytes 3 to 6 hold the plain length, then the
 * zero-padded ciphertext, then one trailing byte.
 */
package app.restore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PacketCipherTest {
    @Test
    public void encryptPadsToBlocksAndWritesPlainLengthIntoHeader() throws Exception {
        SecretKeySpec key = new SecretKeySpec("0123456789abcdef".getBytes("UTF-8"), "AES");
        PacketCipher packetCipher = new PacketCipher();
        // NoPadding leaves block alignment to encrypt itself, so the test sees encrypt's own
        // padding.
        packetCipher.cipher = Cipher.getInstance("AES/ECB/NoPadding");
        packetCipher.cipher.init(Cipher.ENCRYPT_MODE, key);
        Cipher decrypt = Cipher.getInstance("AES/ECB/NoPadding");
        decrypt.init(Cipher.DECRYPT_MODE, key);

        byte[] data = new byte[20];
        Arrays.fill(data, (byte) 7);
        byte[] packet = packetCipher.encrypt(data);
        // 20 bytes pad to 32, which is two blocks, so the length is 7 + 32 + 1 = 40.
        assertEquals(40, packet.length);
        assertArrayEquals(new byte[]{0, 0, 0, 20}, Arrays.copyOfRange(packet, 3, 7));
        assertEquals(0, packet[39]);
        assertArrayEquals(Arrays.copyOf(data, 32), decrypt.doFinal(packet, 7, 32));

        // 16 bytes already fill one block, so no padding block is added.
        assertEquals(7 + 16 + 1, packetCipher.encrypt(new byte[16]).length);
        packet = packetCipher.encrypt(new byte[300]);
        // 300 = 1 * 256 + 44, written big-endian.
        assertArrayEquals(new byte[]{0, 0, 1, 44}, Arrays.copyOfRange(packet, 3, 7));
    }
}
