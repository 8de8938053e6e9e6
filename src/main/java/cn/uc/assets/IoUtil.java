/*
 * Stream helpers used by the file utilities: quiet closing, buffered copy loops for byte streams
 * and character readers, whole-stream reads into a String or byte array, UTF-8 encoding and
 * decoding, reading a file's text or its MD5 hex digest, and an OutputStream wrapper that
 * serialises calls on a lock. The readString overloads all lead to copyReader writing into a
 * StringWriter, and readBytes goes through copyStreamInt and copyStreamLong. The copy methods do
 * not close the streams they are given, while readText and getFileHash open and close their own.
 */
package cn.uc.assets;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Input / Output stream processing routines.
 */
public class IoUtil {

    private static final int BUFFER_SIZE = 8192;
    /**
     * encode and decode share this one Charset, so text round-trips through both without loss.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Output stream that forwards every call to a delegate while holding a lock.
     */
    static private class SynchronizedOutputStream extends OutputStream {

        private OutputStream delegate;
        /**
         * Every call locks on this object. By default it is the delegate itself, so other code
         * that synchronises on the delegate cannot run while a write is in progress.
         */
        private Object lock;

        SynchronizedOutputStream(OutputStream delegate) {
            this(delegate, delegate);
        }

        /**
         * Passing a shared lock lets several wrappers, or other code, take turns on one object.
         */
        SynchronizedOutputStream(OutputStream delegate, Object lock) {
            this.delegate = delegate;
            this.lock = lock;
        }

        @Override
        public void write(int oneByte) throws IOException {

            synchronized (lock) {
                delegate.write(oneByte);
            }
        }

        @Override
        public void write(byte[] buffer) throws IOException {

            synchronized (lock) {
                delegate.write(buffer);
            }
        }

        @Override
        public void write(byte buffer[], int offset, int count) throws IOException {
            synchronized (lock) {
                delegate.write(buffer, offset, count);
            }

        }

        @Override
        public void flush() throws IOException {

            synchronized (lock) {
                delegate.flush();
            }
        }

        @Override
        public void close() throws IOException {

            synchronized (lock) {
                delegate.close();
            }

        }


    }

    /**
     * Prints an IOException instead of throwing it, so it can sit in finally blocks without
     * replacing an exception that is already on its way out; null is ignored.
     */
    static public void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    static public void copyStream(InputStream inStream, OutputStream sink)
            throws IOException {
        // -1 selects the default buffer of BUFFER_SIZE, 8192 bytes.
        copyStream(inStream, sink, -1);
    }

    /**
     * Copies the InputStream to the output stream.
     *
     * @param inStream   the in stream
     * @param sink       the sink
     * @param bufferSize the buffer size
     * @throws IOException Signals that an I/O exception has occurred.
     */
    static public void copyStream(InputStream inStream, OutputStream sink,
                                  int bufferSize) throws IOException {

        if (bufferSize == -1)
            bufferSize = BUFFER_SIZE;
        byte[] buf = new byte[bufferSize];
        int bytesRead;
        // The >= 0 test keeps looping on a zero-byte read and stops only at -1, the end of the
        // stream.
        while ((bytesRead = inStream.read(buf)) >= 0) {
            sink.write(buf, 0, bytesRead);
        }
    }

    static public void copyReader(Reader inReader, Writer sink)
            throws IOException {
        copyReader(inReader, sink, -1);
    }

    /**
     * Copies the entries from Reader stream to a sink writer.
     *
     * @param inReader   the input reader.
     * @param sink       target writer.
     * @param bufferSize the buffer size
     * @throws IOException
     */
    static public void copyReader(Reader inReader, Writer sink,
                                  int bufferSize) throws IOException {

        if (bufferSize == -1)
            bufferSize = 4096;
        char[] buf = new char[bufferSize];
        int bytesRead;
        while ((bytesRead = inReader.read(buf)) >= 0) {
            sink.write(buf, 0, bytesRead);
        }
    }

    /**
     * Returns a synchronized OutputStream delegating to passed OutputStream
     *
     * @param delegate outputStream to be delegated
     */
    static public OutputStream synchronizedStream(OutputStream delegate) {
        return new SynchronizedOutputStream(delegate);
    }

    /**
     * Returns a synchronized OutputStream delegating to passed OutputStream
     *
     * @param delegate the delegated output stream
     * @param lock     the lock object to be used
     */
    public static OutputStream synchronizedStream(OutputStream delegate, Object lock) {
        return new SynchronizedOutputStream(delegate, lock);
    }

    static public String readString(InputStream is)
            throws IOException {
        return readString(is, null, -1);
    }

    static public String readString(InputStream is, String encoding)
            throws IOException {
        return readString(is, encoding, -1);
    }

    static public String readString(InputStream inStream, String encoding, int bufferSize)
            throws IOException {

        InputStreamReader inReader = null;

        // Without an encoding, the platform default charset decodes the bytes; an unknown encoding
        // name throws UnsupportedEncodingException.
        if (encoding == null)
            inReader = new InputStreamReader(inStream);
        else
            inReader = new InputStreamReader(inStream, encoding);

        return readString(inReader, bufferSize);
    }

    static public String readString(Reader inputReader)
            throws IOException {
        return readString(inputReader, -1);
    }

    static public String readString(Reader inputReader, int bufferSize)
            throws IOException {
        // StringWriter holds the entire input in memory before it is returned.
        StringWriter sw = new StringWriter();
        copyReader(inputReader, sw, bufferSize);
        return sw.toString();
    }

    static public byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        copyStreamInt(inputStream, outputStream);

        return outputStream.toByteArray();
    }

    static public int copyStreamInt(InputStream inStream, OutputStream sink) throws IOException {

        long byteCount = copyStreamLong(inStream, sink);
        // Counts above Integer.MAX_VALUE, such as a 3 GB stream, are reported as -1, but the copy
        // itself still completes.
        if (byteCount > Integer.MAX_VALUE)
            return -1;
        else
            return (int) byteCount;
    }

    static public long copyStreamLong(InputStream inStream, OutputStream sink) throws IOException {
        byte[] buf = new byte[BUFFER_SIZE];
        long byteCount = 0;
        int bytesRead;
        while (-1 != (bytesRead = inStream.read(buf))) {
            sink.write(buf, 0, bytesRead);
            byteCount += bytesRead;
        }

        return byteCount;
    }

    static public byte[] encode(String text) {
        return text.getBytes(UTF8);
    }

    static public String decode(byte[] bytes) {
        return new String(bytes, UTF8);
    }

    /**
     * @return the file's text, or null when it can't be read
     */
    static public String readText(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Any IOException, including a missing file, gives null; an empty file gives an empty
            // string.
            return decode(readBytes(in));
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * @return the hex MD5 of the file, or null when it can't be read
     */
    static public String getFileHash(String path) {
        FileInputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buf = new byte[BUFFER_SIZE];
            int bytesRead;
            while ((bytesRead = in.read(buf)) != -1) {
                digest.update(buf, 0, bytesRead);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xff turns a signed byte into 0..255, so -1 prints as "ff" rather than a
                // negative number. Each byte gives two digits, 32 in total for the 16-byte MD5.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }
}
