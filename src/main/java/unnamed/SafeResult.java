/*
 * Holds a status code and two strings, written to a Parcel as fields 1 to 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SafeResult extends ParcelableBase {

    public static final Parcelable.Creator<SafeResult> CREATOR = new SafeParcelCreator(18);
    public final int statusCode;
    public final String message;
    public final String detail;

    public SafeResult(int statusCode, String message, String detail) {
        this.statusCode = statusCode;
        this.message = message;
        this.detail = detail;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here is handed back to finishObject at the end.
        int y = ParcelWriter.beginObject(parcel, 20293);
        // Field 1 gets an explicit 4-byte header because the int is written raw next.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.statusCode);
        ParcelWriter.writeString(parcel, 2, this.message);
        ParcelWriter.writeString(parcel, 3, this.detail);
        ParcelWriter.finishObject(parcel, y);
    }
}
