// Stand-in for the app's backend (stubs/server): placeholder images and a tiny HLS stream, made in code.
package ru.devcm.livetv.stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/** Solid-colour PNGs and an unencrypted HLS stream of 64x64 H.264 (I_PCM) frames in MPEG-TS. */
final class Media {
    static final int SEGMENT_SECONDS = 2, FPS = 2, MBS = 4;

    private Media() {
    }

    /** A PNG of one colour picked from the name, so each named image looks the same every time. */
    static byte[] png(String name, int w, int h) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xFF) / 255f, 0.5f, 0.7f)));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A live playlist slides with the clock and has no end; a VOD playlist lists the whole asset. */
    static String playlist(boolean live, int minutes) {
        long first = live ? System.currentTimeMillis() / 1000 / SEGMENT_SECONDS - 2 : 0;
        long count = live ? 3 : Math.max(1, Math.min(minutes * 60L / SEGMENT_SECONDS, 3));
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n" + (live ? "" : "#EXT-X-PLAYLIST-TYPE:VOD\n"));
        for (long i = first; i < first + count; i++) {
            sb.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\n").append(i).append(".ts\n");
        }
        return sb.append(live ? "" : "#EXT-X-ENDLIST\n").toString();
    }

    /** Segment number seq: its frames carry timestamps that follow on from the segment before. */
    static byte[] segment(long seq, int shade) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] cc = new int[2];
        packet(out, 0, true, -1, section(new byte[] {0x00, (byte) 0xB0, 0x0D, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00,
                0x00, 0x01, (byte) 0xF0, 0x00}), 0, cc);
        packet(out, 0x1000, true, -1, section(new byte[] {0x02, (byte) 0xB0, 0x12, 0x00, 0x01, (byte) 0xC1, 0x00,
                0x00, (byte) 0xE1, 0x00, (byte) 0xF0, 0x00, 0x1B, (byte) 0xE1, 0x00, (byte) 0xF0, 0x00}), 0, cc);
        int frames = SEGMENT_SECONDS * FPS;
        for (int f = 0; f < frames; f++) {
            long pts = ((seq * frames + f) * (90000 / FPS) + 90000) % (1L << 33);
            byte[] au = accessUnit((int) ((seq * frames + f) & 0xFFFF), shade);
            byte[] pes = new byte[14 + au.length];
            byte[] head = {0, 0, 1, (byte) 0xE0, 0, 0, (byte) 0x80, (byte) 0x80, 5,
                    (byte) (0x21 | ((pts >> 29) & 0x0E)), (byte) (pts >> 22), (byte) (((pts >> 14) & 0xFE) | 1),
                    (byte) (pts >> 7), (byte) (((pts << 1) & 0xFE) | 1)};
            System.arraycopy(head, 0, pes, 0, 14);
            System.arraycopy(au, 0, pes, 14, au.length);
            for (int off = 0; off < pes.length; ) {
                off += packet(out, 0x100, off == 0, off == 0 ? pts : -1, pes, off, cc);
            }
        }
        return out.toByteArray();
    }

    /** A PSI section after its pointer field, with the MPEG-2 CRC32 appended. */
    private static byte[] section(byte[] body) {
        int crc = 0xFFFFFFFF;
        for (byte b : body) {
            crc ^= (b & 0xFF) << 24;
            for (int i = 0; i < 8; i++) {
                crc = crc < 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
            }
        }
        byte[] s = new byte[body.length + 5];
        System.arraycopy(body, 0, s, 1, body.length);
        for (int i = 0; i < 4; i++) {
            s[body.length + 1 + i] = (byte) (crc >>> (24 - 8 * i));
        }
        return s;
    }

    /** Writes one 188-byte TS packet from data[off..] and returns how many payload bytes it took. */
    private static int packet(ByteArrayOutputStream out, int pid, boolean start, long pcr, byte[] data, int off,
            int[] cc) {
        int remaining = data.length - off, af = pcr >= 0 ? 8 : 0;
        boolean psi = pid != 0x100;
        if (!psi && remaining < 184 - af) {
            af = 184 - remaining;
        }
        int c = psi ? 0 : cc[1]++ & 0x0F;
        out.write(0x47);
        out.write((start ? 0x40 : 0) | pid >> 8);
        out.write(pid & 0xFF);
        out.write((af > 0 ? 0x30 : 0x10) | c);
        if (af > 0) {
            out.write(af - 1);
            if (af > 1) {
                out.write(pcr >= 0 ? 0x10 : 0);
                if (pcr >= 0) {
                    out.write(new byte[] {(byte) (pcr >> 25), (byte) (pcr >> 17), (byte) (pcr >> 9), (byte) (pcr >> 1),
                            (byte) (((pcr & 1) << 7) | 0x7E), 0}, 0, 6);
                }
                for (int i = pcr >= 0 ? 8 : 2; i < af; i++) {
                    out.write(0xFF);
                }
            }
        }
        int n = Math.min(184 - af, remaining);
        out.write(data, off, n);
        for (int i = n; i < 184 - af; i++) {
            out.write(0xFF);
        }
        return n;
    }

    /** Access unit delimiter, SPS, PPS and one IDR slice of I_PCM macroblocks of one grey shade. */
    private static byte[] accessUnit(int idrId, int shade) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bits aud = new Bits();
        aud.u(3, 0);
        nal(out, 0x09, aud);
        Bits sps = new Bits();
        sps.u(8, 66);
        sps.u(8, 0xC0);
        sps.u(8, 30);
        sps.ue(0);
        sps.ue(0);
        sps.ue(2);
        sps.ue(1);
        sps.u(1, 0);
        sps.ue(MBS - 1);
        sps.ue(MBS - 1);
        sps.u(3, 0b110);
        sps.u(1, 0);
        nal(out, 0x67, sps);
        Bits pps = new Bits();
        pps.ue(0);
        pps.ue(0);
        pps.u(2, 0);
        pps.ue(0);
        pps.ue(0);
        pps.ue(0);
        pps.u(3, 0);
        pps.se(0);
        pps.se(0);
        pps.se(0);
        pps.u(3, 0b100);
        nal(out, 0x68, pps);
        Bits slice = new Bits();
        slice.ue(0);
        slice.ue(7);
        slice.ue(0);
        slice.u(4, 0);
        slice.ue(idrId);
        slice.u(2, 0);
        slice.se(0);
        slice.ue(1);
        for (int mb = 0; mb < MBS * MBS; mb++) {
            slice.ue(25);
            slice.align();
            for (int i = 0; i < 384; i++) {
                slice.u(8, i < 256 ? shade : 128);
            }
        }
        nal(out, 0x65, slice);
        return out.toByteArray();
    }

    /** Start code, NAL header and the RBSP with its stop bit, escaped against start-code emulation. */
    private static void nal(ByteArrayOutputStream out, int header, Bits rbsp) {
        rbsp.u(1, 1);
        rbsp.align();
        out.write(new byte[] {0, 0, 0, 1, (byte) header}, 0, 5);
        int zeros = 0;
        for (byte b : rbsp.out.toByteArray()) {
            if (zeros >= 2 && (b & 0xFF) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
    }

    /** MSB-first bit writer with Exp-Golomb codes. */
    private static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int cur, n;

        void u(int bits, int v) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = (cur << 1) | ((v >> i) & 1);
                if (++n == 8) {
                    out.write(cur);
                    cur = 0;
                    n = 0;
                }
            }
        }

        void ue(int v) {
            int len = 32 - Integer.numberOfLeadingZeros(v + 1);
            u(len - 1, 0);
            u(len, v + 1);
        }

        void se(int v) {
            ue(v <= 0 ? -2 * v : 2 * v - 1);
        }

        void align() {
            while (n != 0) {
                u(1, 0);
            }
        }
    }
}
