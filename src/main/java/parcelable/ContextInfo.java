/*
 * Parcelable share model holding a single nullable context id, created through its builder or
 * restored from a Parcel. writeToParcel and the Parcel constructor each handle exactly one string,
 * so they must stay in step.
 */
package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.facebook.share.model.ShareModel;
import com.facebook.share.model.ShareModelBuilder;

public final class ContextInfo implements ShareModel {
  @Nullable
  public final String contextId;

  public ContextInfo(final ContextInfoBuilder builder) {
    // Takes the id the builder held at build time; later changes to the builder do not affect this
    // instance.
    contextId = ContextInfoBuilder.getContextId(builder);
  }

  public ContextInfo(final Parcel in) {
    contextId = in.readString();
  }

  @Nullable
  public String getContextId() {
    return contextId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel out, final int flags) {
    out.writeString(contextId);
  }

  public static final Parcelable.Creator<ContextInfo> CREATOR =
      new Parcelable.Creator<ContextInfo>() {
        @Override
        public ContextInfo createFromParcel(final Parcel in) {
          return new ContextInfo(in);
        }

        @Override
        public ContextInfo[] newArray(final int size) {
          return new ContextInfo[size];
        }
      };

  public static class ContextInfoBuilder implements ShareModelBuilder<ContextInfo, ContextInfoBuilder> {
    @Nullable
    public String contextId;

    public ContextInfoBuilder fromParcel(final Parcel parcel) {
      // Reads a whole parcelled ContextInfo and copies its id into this builder; a null parcelable
      // leaves the builder unchanged.
      return readFrom(parcel.readParcelable(ContextInfo.class.getClassLoader()));
    }

    public static String getContextId(ContextInfoBuilder builder) {
      return builder.contextId;
    }

    @Override
    public ContextInfo build() {
      return new ContextInfo(this);
    }

    @Override
    public ContextInfoBuilder readFrom(final ContextInfo content) {
      // Null content is a no-op, so readFrom(null) returns the builder with its current id.
      if (content == null) {
        return this;
      }

      return setContextId(content.getContextId());
    }

    public ContextInfoBuilder setContextId(@Nullable final String contextId) {
      this.contextId = contextId;
      return this;
    }
  }
}
