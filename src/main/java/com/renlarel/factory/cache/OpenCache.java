/*
 * Stores a cached text payload in the ActiveAndroid table "open_cache", addressed by up to three
 * string keys in the key_one to key_three columns. equal(...) tests a row against a variable list
 * of lookup keys. equals and hashCode compare whole rows by Model's own check plus the three keys,
 * and leave the three content columns out.
 */
package com.renlarel.factory.cache;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name="open_cache")
public class OpenCache extends Model {

    /**
     * key1 has no default, so it starts null while the other columns start as empty strings; equal
     * and equals treat null and empty as different keys.
     */
    @Column(name = "key_one")
    public String key1;

    @Column(name = "key_two")
    public String key2="";

    @Column(name = "key_three")
    public String key3="";

    @Column(name = "cache_content")
    public String cachecontent="";

    @Column(name = "second_cache")
    public String second_cache="";

    @Column(name = "thrid_cache")
    public String thrid_cache="";


    /**
     * Callers must pass at least one key, since an empty array reaches keys[0] and throws
     * ArrayIndexOutOfBoundsException; with four or more keys, only key1 is checked.
     */
    public boolean equal(String... keys) {
        if (keys == null) {
            return false;
        }
        // key3 and key2 are only compared when that many keys are given; key1 always is
        switch (keys.length) {
            // There is no break here, so three keys fall through into case 2 and all three stored
            // keys are checked.
            case 3: {
                if (key3 != null ? !key3.equals(keys[2]) : keys[2] != null) return false;
            }
            case 2: {
                if (key2 != null ? !key2.equals(keys[1]) : keys[1] != null) return false;
            }
        }
        if (key1 != null ? !key1.equals(keys[0]) : keys[0] != null) return false;
        return true;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        OpenCache openCache = (OpenCache) o;

        if (key1 != null ? !key1.equals(openCache.key1) : openCache.key1 != null) return false;
        if (key2 != null ? !key2.equals(openCache.key2) : openCache.key2 != null) return false;
        return key3 != null ? key3.equals(openCache.key3) : openCache.key3 == null;

    }

    @Override
    public int hashCode() {
        // Mixes the same three keys that equals compares into Model's hash, so rows that are equal
        // get equal hashes.
        int result = super.hashCode();
        result = 31 * result + (key1 != null ? key1.hashCode() : 0);
        result = 31 * result + (key2 != null ? key2.hashCode() : 0);
        result = 31 * result + (key3 != null ? key3.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "OpenCache{" +
                "key1='" + key1 + '\'' +
                ", key2='" + key2 + '\'' +
                ", key3='" + key3 + '\'' +
                ", cachecontent='" + cachecontent + '\'' +
                ", second_cache='" + second_cache + '\'' +
                ", thrid_cache='" + thrid_cache + '\'' +
                '}';
    }
}
