/*
 * Compresses and decompresses zlib data with java.util.zip, either whole arrays in memory or
 * through streams. The array methods drain an 8 KB buffer into a ByteArrayOutputStream. On any
 * error they print the stack trace and return their input unchanged, so a failed call still
 * returns a normal array.
 */
package com.elreza.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class CompressUtils {
    private static final int bufferSize = 8192;

    public static byte[] deflate(byte[] input) {
        Deflater compresser = new Deflater();

        compresser.reset();
        compresser.setInput(input);
        compresser.finish();
        // The output buffer starts at the input length and grows as needed.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);
        try {
            byte[] buf = new byte[bufferSize];
            // finish() was called first, so finished() turns true once every compressed byte has
            // been drained.
            while (!compresser.finished()) {
                int i = compresser.deflate(buf);
                bos.write(buf, 0, i);
            }
            // input is replaced only after the loop completes, so an exception leaves the original
            // bytes as the result.
            input = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        compresser.end();
        return input;
    }

    /**
     * Finishes and flushes the zlib data but leaves out open; the caller must close it.
     */
    public static void deflateToStream(byte[] in, OutputStream out) {
        DeflaterOutputStream dos = new DeflaterOutputStream(out);
        try {
            dos.write(in, 0, in.length);
            dos.finish();
            dos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static byte[] inflate(byte[] input) {
        Inflater compresser = new Inflater();

        compresser.reset();
        compresser.setInput(input);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);
        try {
            byte[] buf = new byte[bufferSize];
            while (!compresser.finished()) {
                int i = compresser.inflate(buf);
                // No output while the inflater needs more input means the data ended early.
                // Breaking here stops an endless loop and returns the partial output.
                if (i == 0 && compresser.needsInput()) {
                    break;
                }
                bos.write(buf, 0, i);
            }
            input = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        compresser.end();
        return input;
    }

    /**
     * Reads until read returns -1. Neither stream is closed, and an IOException returns whatever
     * was decompressed so far.
     */
    public static byte[] inflateStream(InputStream input) {
        InflaterInputStream inflaterInputStream = new InflaterInputStream(input);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[bufferSize];

        int len;
        try {
            while ((len = inflaterInputStream.read(b, 0, bufferSize)) > 0) {
                out.write(b, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }
}
