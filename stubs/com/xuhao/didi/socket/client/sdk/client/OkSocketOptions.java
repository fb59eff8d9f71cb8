// Stand-in for OkSocket OkSocketOptions: the options of one connection (frame reader, byte order, heartbeat timing).
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.core.protocol.IReaderProtocol;

import java.nio.ByteOrder;

public class OkSocketOptions {
    private IReaderProtocol mReaderProtocol;
    private ByteOrder mReadByteOrder = ByteOrder.BIG_ENDIAN;
    private long mPulseFrequency = 5000;
    private int mPulseFeedLoseTimes = 5;
    private int mConnectTimeoutSecond = 3;
    private int mMaxReadDataMB = 5;

    private OkSocketOptions() {
    }

    public static OkSocketOptions getDefault() {
        OkSocketOptions options = new OkSocketOptions();
        options.mReaderProtocol = new IReaderProtocol() {
            @Override
            public int getHeaderLength() {
                return 4;
            }

            @Override
            public int getBodyLength(byte[] header, ByteOrder byteOrder) {
                return java.nio.ByteBuffer.wrap(header).order(byteOrder).getInt();
            }
        };
        return options;
    }

    public IReaderProtocol getReaderProtocol() {
        return mReaderProtocol;
    }

    public ByteOrder getReadByteOrder() {
        return mReadByteOrder;
    }

    public long getPulseFrequency() {
        return mPulseFrequency;
    }

    public int getPulseFeedLoseTimes() {
        return mPulseFeedLoseTimes;
    }

    public int getConnectTimeoutSecond() {
        return mConnectTimeoutSecond;
    }

    public int getMaxReadDataMB() {
        return mMaxReadDataMB;
    }

    public static class Builder {
        private final OkSocketOptions mOptions = new OkSocketOptions();

        public Builder() {
            this(OkSocketOptions.getDefault());
        }

        public Builder(OkSocketOptions options) {
            mOptions.mReaderProtocol = options.mReaderProtocol;
            mOptions.mReadByteOrder = options.mReadByteOrder;
            mOptions.mPulseFrequency = options.mPulseFrequency;
            mOptions.mPulseFeedLoseTimes = options.mPulseFeedLoseTimes;
            mOptions.mConnectTimeoutSecond = options.mConnectTimeoutSecond;
            mOptions.mMaxReadDataMB = options.mMaxReadDataMB;
        }

        /**
         * This is the only setter in this stub's Builder; the library's Builder also sets
         * heartbeat frequency, lost-pulse limit, connect timeout, byte order and read size limit.
         */
        public Builder setReaderProtocol(IReaderProtocol readerProtocol) {
            mOptions.mReaderProtocol = readerProtocol;
            return this;
        }

        public OkSocketOptions build() {
            return mOptions;
        }
    }
}
