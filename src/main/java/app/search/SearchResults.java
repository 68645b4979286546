/*
 * Parcelable list of search items, built with the nested Builder. Each item carries an id and a
 * type: 1 from addItem, or 2 from addItemIfEnabled.
 */
package app.search;

import android.os.Parcel;
import android.os.Parcelable;

import app.support.SearchSupport;

import java.util.ArrayList;
import java.util.List;

public class SearchResults implements Parcelable {

    /**
     * Null after the no-argument constructor until setItems is called; the Parcel constructor
     * always creates a list.
     */
    public List<SearchItem> items;

    public SearchResults() { }

    public List<SearchItem> getItems() {
        return items;
    }

    public void setItems(List<SearchItem> items) {
        this.items = items;
    }

    /*
        parcelable
     */
    public static final Creator<SearchResults> CREATOR = new Creator<SearchResults>() {
        public SearchResults createFromParcel(Parcel source) {
            return new SearchResults(source);
        }

        public SearchResults[] newArray(int size) {
            return new SearchResults[size];
        }
    };

    public SearchResults(Parcel source) {
        items = new ArrayList<>();
        source.readTypedList(items, SearchItem.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Written as a typed list so the Parcel constructor can read it back with
        // SearchItem.CREATOR.
        dest.writeTypedList(items);
    }

    public static class Builder {

        public List<SearchItem> items = new ArrayList<>();

        /**
         * Hands over the builder's own list, so items added after build also appear in the built
         * results.
         */
        public SearchResults build() {
            SearchResults results = new SearchResults();
            results.setItems(items);
            return results;
        }

        public Builder addItem(int id) {
            SearchItem item = new SearchItem();
            item.setType(1);
            item.setId(id);
            items.add(item);
            return this;
        }

        public Builder addItemIfEnabled(int id) {
            // When type two is unsupported, the call adds nothing and still returns the builder.
            if (SearchSupport.isTypeTwoSupported()) {
                SearchItem item = new SearchItem();
                item.setType(2);
                item.setId(id);
                items.add(item);
            }
            return this;
        }

        /**
         * addItems(5, 3) adds three type-1 items with id 5; a repeat of 0 or less adds none.
         */
        public Builder addItems(int id, int repeat) {
            for (int i = 0; i < repeat; i++) {
                addItem(id);
            }
            return this;
        }

        public Builder addItemsIfEnabled(int id, int repeat) {
            for (int i = 0; i < repeat; i++) {
                addItemIfEnabled(id);
            }
            return this;
        }
    }
}
