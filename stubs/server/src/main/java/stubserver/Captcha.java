/*
 * Stand-in for the app's backend: the picture verification code of the captcha host (/sc/vpic).
 * The reply is what FindPasswordPresenter/FindPasswordActivity read: "<code>,<base64 PNG>" — the
 * app compares the typed text with the first four characters and shows the decoded picture.
 * The PNG is drawn here pixel by pixel (a 5x7 digit font), so no AWT fonts are needed.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

final class Captcha {

    private static final int SCALE = 4;
    private static final int WIDTH = 4 * 7 * SCALE + 2 * SCALE;
    private static final int HEIGHT = 11 * SCALE;

    /** Rows of the digits 0-9, five bits a row, top to bottom. */
    private static final int[][] FONT = {
            {0x0E, 0x11, 0x13, 0x15, 0x19, 0x11, 0x0E},
            {0x04, 0x0C, 0x04, 0x04, 0x04, 0x04, 0x0E},
            {0x0E, 0x11, 0x01, 0x02, 0x04, 0x08, 0x1F},
            {0x1F, 0x02, 0x04, 0x02, 0x01, 0x11, 0x0E},
            {0x02, 0x06, 0x0A, 0x12, 0x1F, 0x02, 0x02},
            {0x1F, 0x10, 0x1E, 0x01, 0x01, 0x11, 0x0E},
            {0x06, 0x08, 0x10, 0x1E, 0x11, 0x11, 0x0E},
            {0x1F, 0x01, 0x02, 0x04, 0x08, 0x08, 0x08},
            {0x0E, 0x11, 0x11, 0x0E, 0x11, 0x11, 0x0E},
            {0x0E, 0x11, 0x11, 0x0F, 0x01, 0x02, 0x0C},
    };

    private final SecureRandom random = new SecureRandom();

    /** A new four-digit code and its picture, as the reply body. */
    String next() {
        String code = String.format("%04d", random.nextInt(10000));
        return code + "," + Base64.getEncoder().encodeToString(png(code));
    }

    private byte[] png(String code) {
        int[] rgb = new int[WIDTH * HEIGHT];
        java.util.Arrays.fill(rgb, 0xF2F4F7);
        for (int i = 0; i < 120; i++) {
            rgb[random.nextInt(rgb.length)] = 0xA0A8B8;
        }
        for (int c = 0; c < code.length(); c++) {
            int[] glyph = FONT[code.charAt(c) - '0'];
            int x0 = SCALE + c * 7 * SCALE + SCALE;
            int y0 = SCALE + random.nextInt(3 * SCALE);
            int color = 0x1F3A93 + random.nextInt(0x40) * 0x10000;
            for (int row = 0; row < 7; row++) {
                for (int col = 0; col < 5; col++) {
                    if ((glyph[row] & (0x10 >> col)) == 0) {
                        continue;
                    }
                    for (int dy = 0; dy < SCALE; dy++) {
                        for (int dx = 0; dx < SCALE; dx++) {
                            int y = y0 + row * SCALE + dy;
                            int x = x0 + col * SCALE + dx;
                            if (y < HEIGHT && x < WIDTH) {
                                rgb[y * WIDTH + x] = color;
                            }
                        }
                    }
                }
            }
        }
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream deflate = new DeflaterOutputStream(raw, new Deflater());
            for (int y = 0; y < HEIGHT; y++) {
                deflate.write(0);
                for (int x = 0; x < WIDTH; x++) {
                    int pixel = rgb[y * WIDTH + x];
                    deflate.write(pixel >> 16 & 0xFF);
                    deflate.write(pixel >> 8 & 0xFF);
                    deflate.write(pixel & 0xFF);
                }
            }
            deflate.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(WIDTH);
            h.writeInt(HEIGHT);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] name = type.getBytes("US-ASCII");
        d.write(name);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
