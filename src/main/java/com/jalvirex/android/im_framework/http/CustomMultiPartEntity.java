/*
 * Wraps a multipart request body so that, as the HTTP client writes it out, the bytes going to the
 * connection stream are counted and the running total is sent to a listener. writeTo puts a new
 * CountingOutputStream between the entity and the real stream, so the count starts from zero on
 * each write of the entity.
 */
package com.jalvirex.android.im_framework.http;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class CustomMultiPartEntity extends MultipartEntity {
    private final ProgressListener mProgressListener;

    /**
     * 自定义上传文件传输multipart接口
     * @param mode
     * @param listener 传输进度监听
     */
    public CustomMultiPartEntity(final HttpMultipartMode mode,
            final ProgressListener listener) {
        super(mode);
        mProgressListener = listener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        super.writeTo(new CountingOutputStream(outstream, this.mProgressListener));
    }

    /**
     * class CountingOutputStream extends FilterOutputStream
     * 输出流包装类，输出流监听传输进度
     *
     */
    public static class CountingOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        /**
         * Running total of bytes written through this wrapper; it starts at zero and is never
         * reset.
         */
        private long transferred;

        public CountingOutputStream(final OutputStream out,
                final ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // The block is passed on in one call rather than through FilterOutputStream's default
            // of one byte at a time. The listener gets the cumulative total, so writes of 4096
            // then 100 bytes report 4096 and then 4196.
            out.write(b, off, len);
            this.transferred += len;
            // The listener is called without a null check, so a null listener fails on the first
            // write.
            this.listener.transferred(this.transferred);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            this.transferred++;
            this.listener.transferred(this.transferred);
        }
    }

    /**
     * interface ProgressListener
     * 进度回调接口
     *
     */
    public interface ProgressListener {
        void transferred(long num);
    }
}
