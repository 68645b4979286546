/*
 * Parcelable share model with an optional list of filter strings and optional maximum and minimum
 * sizes, built through FilterSetBuilder or restored from a Parcel. Fields are written and read in
 * the fixed order filters, maxSize, minSize, and both sides must keep that order. readFrom copies
 * each value from an existing FilterSet into a builder.
 */
package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.facebook.share.model.ShareModel;
import com.facebook.share.model.ShareModelBuilder;

import java.util.Collections;
import java.util.List;

public class FilterSet implements ShareModel {
  @Nullable
  public final List<String> filters;
  @Nullable
  public final Integer maxSize;
  @Nullable
  public final Integer minSize;

  @Override
  public void writeToParcel(final Parcel out, final int flags) {
    // writeStringList writes a null list as null, and createStringArrayList reads it back as null.
    out.writeStringList(filters);
    out.writeValue(maxSize);
    out.writeValue(minSize);
  }

  public FilterSet(final FilterSetBuilder builder) {
    // The builder's list is stored by reference, so changing that list after build also changes
    // this instance's filters.
    filters = FilterSetBuilder.getFilters(builder);
    maxSize = FilterSetBuilder.getMaxSize(builder);
    minSize = FilterSetBuilder.getMinSize(builder);
  }

  /**
   * A FilterSet read from a parcel keeps null sizes as null, because readValue restores them as written.
   */
  public FilterSet(final Parcel in) {
    // Returns a new ArrayList, so the restored instance does not share a list with the writer.
    filters = in.createStringArrayList();
    maxSize = (Integer) in.readValue(Integer.class.getClassLoader());
    minSize = (Integer) in.readValue(Integer.class.getClassLoader());
  }

  @Nullable
  public List<String> getFilters() {
    // Wraps the stored list in a read-only view on each call; the view still reflects changes made
    // to the underlying list.
    return filters != null ? Collections.unmodifiableList(filters) : null;
  }

  @Nullable
  public Integer getMaxSize() {
    return maxSize;
  }

  @Nullable
  public Integer getMinSize() {
    return minSize;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<FilterSet> CREATOR =
      new Parcelable.Creator<FilterSet>() {
        @Override
        public FilterSet createFromParcel(final Parcel in) {
          return new FilterSet(in);
        }

        @Override
        public FilterSet[] newArray(final int size) {
          return new FilterSet[size];
        }
      };

  public static class FilterSetBuilder implements ShareModelBuilder<FilterSet, FilterSetBuilder> {
    @Nullable
    public List<String> filters;
    @Nullable
    public Integer maxSize;
    @Nullable
    public Integer minSize;

    public FilterSetBuilder fromParcel(final Parcel parcel) {
      return readFrom(parcel.readParcelable(FilterSet.class.getClassLoader()));
    }

    @Override
    public FilterSetBuilder readFrom(final FilterSet content) {
      if (content == null) {
        return this;
      }

      // The builder receives the read-only view from getFilters, so a FilterSet built from it
      // shares the source's list and rejects writes made through that view.
      return setFilters(content.getFilters())
              .setMaxSize(content.getMaxSize())
              .setMinSize(content.getMinSize());
    }

    public static List<String> getFilters(FilterSetBuilder builder) {
      return builder.filters;
    }

    public static Integer getMaxSize(FilterSetBuilder builder) {
      return builder.maxSize;
    }

    public static Integer getMinSize(FilterSetBuilder builder) {
      return builder.minSize;
    }

    @Override
    public FilterSet build() {
      return new FilterSet(this);
    }

    public FilterSetBuilder setFilters(@Nullable final List<String> filters) {
      this.filters = filters;
      return this;
    }

    public FilterSetBuilder setMaxSize(@Nullable final Integer maxSize) {
      this.maxSize = maxSize;
      return this;
    }

    public FilterSetBuilder setMinSize(@Nullable final Integer minSize) {
      this.minSize = minSize;
      return this;
    }
  }
}
