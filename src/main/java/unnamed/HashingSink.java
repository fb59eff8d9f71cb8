/*
 * Computes a message digest or HMAC over every byte written through it while passing the same
 * bytes on to the wrapped sink. The factory methods only choose a JCA algorithm name and whether a
 * key is used. Each write hashes the first byteCount bytes of the source and then delegates to the
 * superclass write. hash() finalizes the result and returns it wrapped by fn.Z.
 */
package unnamed;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.annotation.Nullable;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HashingSink extends fl0 {
    public static HashingSink md5(ul2 sink) {
        return new HashingSink(sink, "MD5");
    }

    public static HashingSink sha1(ul2 sink) {
        return new HashingSink(sink, "SHA-1");
    }

    public static HashingSink sha256(ul2 sink) {
        return new HashingSink(sink, "SHA-256");
    }

    public static HashingSink sha512(ul2 sink) {
        return new HashingSink(sink, "SHA-512");
    }

    public static HashingSink hmacSha1(ul2 sink, fn key) {
        return new HashingSink(sink, key, "HmacSHA1");
    }

    public static HashingSink hmacSha256(ul2 sink, fn key) {
        return new HashingSink(sink, key, "HmacSHA256");
    }

    public static HashingSink hmacSha512(ul2 sink, fn key) {
        return new HashingSink(sink, key, "HmacSHA512");
    }

    @Nullable
    public final MessageDigest digest;
    @Nullable
    public final Mac mac;

    public HashingSink(ul2 sink, String algorithm) {
        super(sink);
        try {
            this.digest = MessageDigest.getInstance(algorithm);
            this.mac = null;
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError();
        }
    }

    public HashingSink(ul2 sink, fn key, String algorithm) {
        super(sink);
        try {
            this.mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key.w0(), algorithm));
            this.digest = null;
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError();
        } catch (InvalidKeyException e) {
            // A key the Mac rejects is rethrown unchecked, so callers of the hmac factories do not
            // handle InvalidKeyException.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void w2(pk source, long byteCount) throws IOException {
        c43.b(source.b, 0, byteCount);

        // The loop walks nodes from source.a through each node's f field and reads head.a from
        // index head.b. At most head.c - head.b bytes are taken per node. Example: byteCount 10
        // with 6 bytes in the first node hashes 6 bytes, then 4 bytes from the next node.
        xe2 head = source.a;
        long bytesHashed = 0L;
        while (bytesHashed < byteCount) {
            int bytesToHash = (int) Math.min(byteCount - bytesHashed, head.c - head.b);
            if (digest != null) {
                digest.update(head.a, head.b, bytesToHash);
            } else {
                mac.update(head.a, head.b, bytesToHash);
            }
            bytesHashed += bytesToHash;
            head = head.f;
        }

        // Hashing only reads source and leaves it unchanged, so the superclass write still
        // receives all byteCount bytes.
        super.w2(source, byteCount);
    }

    public final fn hash() {
        // digest() and doFinal() both reset their engine, so a second call covers only bytes
        // written after the first call.
        byte[] result = digest != null ? digest.digest() : mac.doFinal();
        return fn.Z(result);
    }
}
