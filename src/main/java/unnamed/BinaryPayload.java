/*
 * Carries a labelled byte array and two int bounds across Parcel boundaries, with value equality
 * over all four fields. The Parcel constructor must read in the same order that writeToParcel
 * writes: string, byte array, int, int. Reordering either side corrupts every field after the
 * change.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class BinaryPayload implements MetadataSource {
  public static final Parcelable.Creator<BinaryPayload> CREATOR = new EntryCreator(3);

  public final String label;
  public final byte[] payload;
  public final int start;
  public final int end;

  public BinaryPayload(String label, byte[] payload, int start, int end) {
    this.label = label;
    this.payload = payload;
    this.start = start;
    this.end = end;
  }

  public BinaryPayload(Parcel in) {
    String readLabel = in.readString();
    int sdkInt = BuildInfo.SDK_INT;
    label = readLabel;
    payload = in.createByteArray();
    start = in.readInt();
    end = in.readInt();
  }

  @Override
  public void applyMetadata(MetadataBuilder n) {}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    BinaryPayload other = (BinaryPayload) obj;
    // Arrays.equals compares the bytes by content, so two payloads built from separate but
    // identical arrays are equal.
    return label.equals(other.label)
        && Arrays.equals(payload, other.payload)
        && start == other.start
        && end == other.end;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + label.hashCode();
    result = 31 * result + Arrays.hashCode(payload);
    result = 31 * result + start;
    result = 31 * result + end;
    return result;
  }

  @Override
  public String toString() {
    // Each byte becomes two lowercase hex digits, high nibble first, so the capacity is exact. For
    // example, byte -1 gives (b >> 4) & 0xF = 15 and b & 0xF = 15, printed as "ff".
    StringBuilder builder = new StringBuilder(2 * payload.length);
    for (byte b : payload) {
      builder.append(Character.forDigit((b >> 4) & 0xF, 16));
      builder.append(Character.forDigit(b & 0xF, 16));
    }
    return TextUtil.concat("", label, ", value=", builder.toString());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(label);
    dest.writeByteArray(payload);
    dest.writeInt(start);
    dest.writeInt(end);
  }
}
