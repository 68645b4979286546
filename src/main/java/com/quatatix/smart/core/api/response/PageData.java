/*
 * Generic page container with public fields and only getters. total counts rows, not pages, so
 * telling whether more pages follow needs lastPage, or the page size together with pageNum.
 */
package com.quatatix.smart.core.api.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list, the data of a BaseResponse: the rows, the page number (from 1), the
 * row count over all pages, and whether this page is the last one.
 */
public class PageData<T> implements Serializable {

    public List<T> list;
    public int pageNum;
    public int total;
    public boolean lastPage;

    public List<T> getList() {
        return this.list;
    }

    public int getPageNum() {
        return this.pageNum;
    }

    public int getTotal() {
        return this.total;
    }

    public boolean isLastPage() {
        return this.lastPage;
    }
}
