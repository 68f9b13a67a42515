/*
 * Combines a Glide source key and a signature key into one cache key. Equality, hashing and the
 * disk-cache digest each use both parts, always source first and then signature.
 */
package com.evletix.yxtp.util.image;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class DataCacheKey implements Key {
    private final Key sourceKey;
    private final Key signature;

    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    public Key getSourceKey() {
        return this.sourceKey;
    }

    public boolean equals(Object o) {
        if (o instanceof DataCacheKey) {
            DataCacheKey other = (DataCacheKey)o;
            // Two keys match only when both parts are equal. Anything that is not a DataCacheKey,
            // including null, is unequal.
            return this.sourceKey.equals(other.sourceKey) && this.signature.equals(other.signature);
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = this.sourceKey.hashCode();
        // The usual 31-multiplier mix makes the order of the parts count toward the hash.
        result = 31 * result + this.signature.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DataCacheKey{sourceKey=" + sourceKey +
                ", signature=" + signature +
                '}';
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Writing the source before the signature gives equal keys the same digest bytes, which
        // keeps the disk key in step with equals.
        this.sourceKey.updateDiskCacheKey(messageDigest);
        this.signature.updateDiskCacheKey(messageDigest);
    }
}
