/*
 * Value key over a tag, a start/end range and a byte array, with equality and hashing by array
 * content so it can index hash-based collections. Changing the array's bytes after the key is
 * inserted changes its hash and strands the entry. The constructor takes the arguments as tag,
 * start, end, bytes.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayKey {
  public final int tag;
  public final int end;
  public final int start;
  public final byte[] bytes;

  public ByteArrayKey(int tag, int start, int end, byte[] bytes) {
    this.tag = tag;
    this.bytes = bytes;
    this.start = start;
    this.end = end;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (other == null || ByteArrayKey.class != other.getClass()) {
      return false;
    } else {
      ByteArrayKey key = (ByteArrayKey) other;
      return tag == key.tag
              && start == key.start
              && end == key.end
              && Arrays.equals(bytes, key.bytes);
    }
  }

  @Override
  public int hashCode() {
    int result = tag;
    result = 31 * result + Arrays.hashCode(bytes);
    result = 31 * result + start;
    result = 31 * result + end;
    return result;
  }
}
