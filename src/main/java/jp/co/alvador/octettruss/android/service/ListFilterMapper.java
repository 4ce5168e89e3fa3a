package jp.co.alvador.octettruss.android.service;

import java.util.List;

import jp.co.alvador.octettruss.android.b.AppInfo;

/**
 * Checks an AppInfo against the given list through isNotExcluded. The list is kept by reference.
 */
final class ListFilterMapper implements b.c.g {

    private final List list;

    private ListFilterMapper(List list) {
        this.list = list;
    }

    public static b.c.g of(List list) {
        return new ListFilterMapper(list);
    }

    @Override
    public Object a(Object object) {
        return StorageDataService.isNotExcluded(list, (AppInfo) object);
    }
}
