/*
 * Parcelable creator that switches on a fixed index to choose its type. Only index 6 is handled,
 * reading an ActivityResult from the parcel or making an ActivityResult array.
 */
package parcel;

import app.result.ActivityResult;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator whose index selects the type it makes; 6 is ActivityResult.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    public final int index;

    public ParcelableCreator(int index) {
        this.index = index;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.index) {
            case 6:
                return new ActivityResult(parcel);
            default:
                // Any other index fails on first use with IllegalStateException in both methods,
                // not at construction.
                throw new IllegalStateException("No Parcelable type for index " + this.index);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.index) {
            case 6:
                return new ActivityResult[size];
            default:
                throw new IllegalStateException("No Parcelable type for index " + this.index);
        }
    }
}
