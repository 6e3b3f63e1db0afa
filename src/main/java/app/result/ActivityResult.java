/*
 * Parcelable value made of a result code plus an optional Intent. writeToParcel writes the code,
 * then a 0/1 presence flag, then the Intent only when present. The Parcel constructor reads the
 * same three steps in the same order, so a change to one side needs the matching change on the
 * other.
 */
package app.result;

import parcel.ParcelableCreator;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {
    public static final Parcelable.Creator<ActivityResult> CREATOR = new ParcelableCreator(6);
    public final Intent data;
    public final int resultCode;

    public ActivityResult(Parcel parcel) {
        this.resultCode = parcel.readInt();
        this.data = parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        String valueOf;
        StringBuilder sb = new StringBuilder("ActivityResult{resultCode=");
        int i = this.resultCode;
        // -1 and 0 are Android's RESULT_OK and RESULT_CANCELED; any other code, such as 5, prints
        // as its number.
        if (i != -1) {
            valueOf = i != 0 ? String.valueOf(i) : "RESULT_CANCELED";
        } else {
            valueOf = "RESULT_OK";
        }
        sb.append(valueOf);
        sb.append(", data=");
        sb.append(this.data);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.resultCode);
        parcel.writeInt(this.data == null ? 0 : 1);
        Intent intent = this.data;
        if (intent != null) {
            intent.writeToParcel(parcel, i);
        }
    }

    public ActivityResult(int i, Intent intent) {
        this.resultCode = i;
        this.data = intent;
    }
}
