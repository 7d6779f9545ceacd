// Plain stand-in for the Welrilia bracelet SDK's command packet builder (the CIM-HB2 bracelet is a device).
package com.welrilia.smart.library.utils;

/**
 * Packet: header, type, cmd, payload length, payload bytes, checksum (low byte of the sum of all bytes before it).
 */
public class PacketBuilder {

    public static byte[] build(int header, int type, int cmd, int[] data) {
        return build(header, type, cmd, data, false);
    }

    /**
     * @param firstValueTwoBytes the first data value is written as two bytes, high byte first (the year of a time)
     */
    public static byte[] build(int header, int type, int cmd, int[] data, boolean firstValueTwoBytes) {
        int length = data.length + (firstValueTwoBytes && data.length > 0 ? 1 : 0);
        byte[] packet = new byte[length + 5];
        packet[0] = (byte) header;
        packet[1] = (byte) type;
        packet[2] = (byte) cmd;
        packet[3] = (byte) length;
        int pos = 4;
        for (int i = 0; i < data.length; i++) {
            if (i == 0 && firstValueTwoBytes) {
                packet[pos++] = (byte) (data[i] >> 8);
            }
            packet[pos++] = (byte) data[i];
        }
        int sum = 0;
        for (int i = 0; i < pos; i++) {
            sum += packet[i] & 0xFF;
        }
        packet[pos] = (byte) sum;
        return packet;
    }
}
