/*
 * Groups three marker callback interfaces, with ExcludeCallback extending DataCallback.
 */
package cn.quarovik.javelin.data.datasource;

public interface DataSource {

    interface RepoCallback<T> {

    }

    interface DataCallback<T> {

    }

    interface ExcludeCallback<T> extends DataCallback<T> {

    }
}
