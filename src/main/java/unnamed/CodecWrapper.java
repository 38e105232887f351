/*
 * Serves three separate roles, chosen by the constructor and setters used, and reuses the same
 * three Object fields with different types in each. Built from a MediaCodec, it forwards codec
 * calls, and below SDK 21 it caches the buffer arrays that the index getters fall back to. For
 * AES-CMAC, handle holds a SecretKeySpec, and inputBuffers and outputBuffers hold the two 16-byte
 * subkeys. Built with the no-arg constructor, it collects a key size, tag size and variant for
 * buildParameters. A method called in the wrong role throws ClassCastException on its casts.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CodecWrapper
implements CodecInterface,
OutputBufferAccess {
    public Object handle;
    public Object inputBuffers;
    public Object outputBuffers;

    public CodecWrapper(MediaCodec mediaCodec) {
        this.handle = mediaCodec;
        // Before SDK 21 MediaCodec has no per-index buffer getters, so both arrays are fetched up
        // front for the getters below.
        if (BuildInfo.SDK_INT < 21) {
            this.inputBuffers = mediaCodec.getInputBuffers();
            this.outputBuffers = mediaCodec.getOutputBuffers();
        }
    }

    @Override
    public final ByteBuffer getInputBuffer2(int index) {
        if (BuildInfo.SDK_INT >= 21) {
            return ((MediaCodec)this.handle).getInputBuffer(index);
        }
        return ((ByteBuffer[])this.inputBuffers)[index];
    }

    @Override
    public final ByteBuffer getOutputBuffer2(int index) {
        if (BuildInfo.SDK_INT >= 21) {
            return ((MediaCodec)this.handle).getOutputBuffer(index);
        }
        return ((ByteBuffer[])this.outputBuffers)[index];
    }

    @Override
    public final void setVideoScalingMode2(int scalingMode) {
        ((MediaCodec)this.handle).setVideoScalingMode(scalingMode);
    }

    @Override
    public final int dequeueInputBuffer2() {
        return ((MediaCodec)this.handle).dequeueInputBuffer(0L);
    }

    @Override
    public final void queueSecureInputBuffer2(int index, CryptoInfo cryptoInfo, long presentationTimeUs) {
        ((MediaCodec)this.handle).queueSecureInputBuffer(index, 0, cryptoInfo.platformInfo, presentationTimeUs, 0);
    }

    @Override
    public final void releaseOutputBuffer2(int index, boolean render) {
        ((MediaCodec)this.handle).releaseOutputBuffer(index, render);
    }

    @Override
    public final MediaFormat getOutputFormat2() {
        return ((MediaCodec)this.handle).getOutputFormat();
    }

    @Override
    public final void queueInputBuffer2(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec)this.handle).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public final void flush2() {
        ((MediaCodec)this.handle).flush();
    }

    @Override
    public final void setParameters2(Bundle bundle) {
        ((MediaCodec)this.handle).setParameters(bundle);
    }

    @Override
    public final void setOutputSurface2(Surface surface) {
        ((MediaCodec)this.handle).setOutputSurface(surface);
    }

    @Override
    public final byte[] computeAesCmac(byte[] byArray, int outputLength) throws GeneralSecurityException {
        // A CMAC tag is at most one AES block, so longer output lengths are rejected before any
        // work is done.
        if (outputLength > 16) {
            throw new InvalidAlgorithmParameterException("outputLength too large, max is 16 bytes");
        }
        if (FipsChecker.isAllowed(1)) {
            byte[] byArray2;
            Cipher cipher = (Cipher) CipherFactory.CIPHER.engine.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKeySpec)this.handle);
            int n2 = byArray.length;
            // Number of blocks, at least one even for empty input: 20 bytes gives ceil(20/16) = 2,
            // and 0 bytes gives 1.
            int n3 = Math.max(1, (int)Math.ceil((double)n2 / 16.0));
            // A complete last block (e.g. 32 bytes, so 2 blocks) is XORed with the first subkey in
            // inputBuffers, read from offset 16.
            if (n3 * 16 == n2) {
                int n4 = n3 - 1;
                byArray2 = ByteArrayUtil.xor(byArray, 16 * n4, (byte[])this.inputBuffers, 0, 16);
            } else {
                // A partial last block is padded. For 20 bytes, bytes 16..19 are copied and
                // widened to 16 bytes with 0x80 at index 4 and zeros after. The result is then
                // XORed with the second subkey in outputBuffers.
                byArray2 = Arrays.copyOfRange(byArray, 16 * (n3 - 1), n2);
                int n5 = byArray2.length;
                if (n5 >= 16) {
                    com.facebook.internal.w0.d("x must be smaller than a block.");
                    return null;
                }
                byArray2 = Arrays.copyOf(byArray2, 16);
                byArray2[n5] = -128;
                byte[] byArray3 = (byte[])this.outputBuffers;
                n2 = byArray2.length;
                if (n2 != byArray3.length) {
                    com.facebook.internal.w0.d("The lengths of x and y should match.");
                    return null;
                }
                byArray2 = ByteArrayUtil.xor(byArray2, 0, byArray3, 0, n2);
            }
            // CBC chain over every block except the last, starting from a zero block. Each step
            // encrypts the running state XORed with the next 16 input bytes.
            byte[] byArray4 = new byte[16];
            for (n2 = 0; n2 < n3 - 1; ++n2) {
                byArray4 = cipher.doFinal(ByteArrayUtil.xor(byArray4, 0, byArray, 16 * n2, 16));
            }
            n2 = byArray2.length;
            if (n2 == byArray4.length) {
                // The prepared last block XORed with the chain state is encrypted once more, then
                // truncated to outputLength bytes.
                byArray = cipher.doFinal(ByteArrayUtil.xor(byArray2, 0, byArray4, 0, n2));
                return Arrays.copyOf(byArray, outputLength);
            }
            com.facebook.internal.w0.d("The lengths of x and y should match.");
            return null;
        }
        com.facebook.internal.w0.f("Can not use AES-CMAC in FIPS-mode.");
        return null;
    }

    @Override
    public final int dequeueOutputBuffer(MediaCodec.BufferInfo bufferInfo) {
        MediaCodec mediaCodec = (MediaCodec)this.handle;
        int n;
        do {
            n = mediaCodec.dequeueOutputBuffer(bufferInfo, 0L);
            // A buffers-changed signal is absorbed here. Below SDK 21 the cached output array is
            // refreshed so that getOutputBuffer2 indexes the new buffers, and then the dequeue is
            // retried.
            if (n == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                if (BuildInfo.SDK_INT < 21) {
                    this.outputBuffers = mediaCodec.getOutputBuffers();
                }
                n = MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED;
            }
        } while (n == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED);
        return n;
    }

    @Override
    public final void releaseOutputBufferAtTime(int index, long renderTimestampNs) {
        ((MediaCodec)this.handle).releaseOutputBuffer(index, renderTimestampNs);
    }

    @Override
    public final void release2() {
        // After release, the SDK-below-21 buffer getters throw NullPointerException instead of
        // returning the codec's old buffers.
        this.inputBuffers = null;
        this.outputBuffers = null;
        ((MediaCodec)this.handle).release();
    }

    public void setKeySize(int keySizeInBytes) throws InvalidAlgorithmParameterException {
        // Only 16- or 32-byte keys pass. The message reports bits, so a 24-byte key shows as 192.
        if (keySizeInBytes != 16 && keySizeInBytes != 32) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 128-bit and 256-bit AES keys are supported", keySizeInBytes * 8));
        }
        // Stores the size, boxed as an Integer, in handle, where buildParameters reads it back.
        this.handle = keySizeInBytes;
    }

    /**
     * Returns null unless the key size, tag size (inputBuffers) and variant (outputBuffers) are
     * all set, checked in that order.
     */
    public final AesCmacParameters buildParameters() {
        Integer keySize = (Integer)this.handle;
        if (keySize == null) {
            com.facebook.internal.w0.f("key size not set");
            return null;
        }
        if (this.inputBuffers == null) {
            com.facebook.internal.w0.f("tag size not set");
            return null;
        }
        if (this.outputBuffers != null) {
            return new AesCmacParameters(keySize, (Integer)this.inputBuffers, (TagVariant)this.outputBuffers);
        }
        com.facebook.internal.w0.f("variant not set");
        return null;
    }

    public CodecWrapper() {
    }
}
