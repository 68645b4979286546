/*
 * Parcelable share model with one nullable suggested player id, made by SuggestedPlayerBuilder or
 * restored from a Parcel. writeToParcel writes the id as a single string and the Parcel
 * constructor reads one string back, so the two must change together.
 */
package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.facebook.share.model.ShareModel;
import com.facebook.share.model.ShareModelBuilder;

public class SuggestedPlayer implements ShareModel {
  @Nullable
  public final String suggestedPlayerId;

  public SuggestedPlayer(final SuggestedPlayerBuilder builder) {
    // Copies the id held by the builder at build time; the field is final, so the instance never
    // changes afterwards.
    suggestedPlayerId = SuggestedPlayerBuilder.getSuggestedPlayerId(builder);
  }

  public SuggestedPlayer(final Parcel in) {
    suggestedPlayerId = in.readString();
  }

  @Nullable
  public String getSuggestedPlayerId() {
    return suggestedPlayerId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel out, final int flags) {
    out.writeString(suggestedPlayerId);
  }

  public static final Parcelable.Creator<SuggestedPlayer> CREATOR =
      new Parcelable.Creator<SuggestedPlayer>() {
        @Override
        public SuggestedPlayer createFromParcel(final Parcel in) {
          return new SuggestedPlayer(in);
        }

        @Override
        public SuggestedPlayer[] newArray(final int size) {
          return new SuggestedPlayer[size];
        }
      };

  public static class SuggestedPlayerBuilder implements ShareModelBuilder<SuggestedPlayer, SuggestedPlayerBuilder> {
    @Nullable
    public String suggestedPlayerId;

    public SuggestedPlayerBuilder fromParcel(final Parcel parcel) {
      // Expects a whole SuggestedPlayer written with writeParcelable; if that read returns null,
      // readFrom leaves the builder as it was.
      return readFrom(parcel.readParcelable(SuggestedPlayer.class.getClassLoader()));
    }

    public static String getSuggestedPlayerId(SuggestedPlayerBuilder builder) {
      return builder.suggestedPlayerId;
    }

    @Override
    public SuggestedPlayer build() {
      return new SuggestedPlayer(this);
    }

    @Override
    public SuggestedPlayerBuilder readFrom(final SuggestedPlayer content) {
      // Null content returns the builder unchanged instead of clearing its id.
      if (content == null) {
        return this;
      }

      return setSuggestedPlayerId(content.getSuggestedPlayerId());
    }

    /**
     * Returns this so calls can be chained before build.
     */
    public SuggestedPlayerBuilder setSuggestedPlayerId(@Nullable final String suggestedPlayerId) {
      this.suggestedPlayerId = suggestedPlayerId;
      return this;
    }
  }
}
