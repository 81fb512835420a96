/*
 * Describes one file on the device: its id, offset, length, psn, total size and bytes received.
 * The fields are private, and each accessor just reads or assigns them. Nothing ties file_received
 * to file_size, or offset plus length to the size.
 */
package com.zensatix.ble.entity;

public class DeviceFileInfo extends BaseInfo{

    private int file_id;
    private long offset;
    private long length;
    private int psn;
    /**
     * Sizes and positions are longs, so files larger than the int range fit.
     */
    private long file_size;
    private long file_received;

    public int getFile_id() {
        return file_id;
    }

    public long getFile_received() {
        return file_received;
    }

    public long getFile_size() {
        return file_size;
    }

    public long getLength() {
        return length;
    }

    public long getOffset() {
        return offset;
    }

    public int getPsn() {
        return psn;
    }

    public void setFile_id(int file_id) {
        this.file_id = file_id;
    }

    public void setFile_received(long file_received) {
        this.file_received = file_received;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setPsn(int psn) {
        this.psn = psn;
    }

    @Override
    public String toString() {
        return "[" +
                "\nfile_id = " + file_id +
                "\n offset = " + offset +
                "\n length = " + length +
                "" + psn +
                "\n file_size = " + file_size +
                "\n file_received = " + file_received +
                '\n' +
                ']';
    }
}
