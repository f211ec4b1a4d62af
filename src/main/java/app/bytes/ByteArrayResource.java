package app.bytes;

import q2.j_2;

import x1.c_2;

public class ByteArrayResource implements c_2<byte[]> {

    private final byte[] data;

    public ByteArrayResource(byte[] data) {
        this.data = j_2.d(data);
    }

    @Override
    public byte[] get() {
        return data;
    }

    @Override
    public int b() {
        // Size is the byte count of the held array, so an empty array gives 0.
        return data.length;
    }

    @Override
    public Class<byte[]> c() {
        return byte[].class;
    }

    @Override
    public void d() {
    }

}
