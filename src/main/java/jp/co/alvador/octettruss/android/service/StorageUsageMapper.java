/*
 * Implements b.c.g.a by casting its argument to Long and returning buildStorageInfo from the
 * StorageDataService passed to of.
 */
package jp.co.alvador.octettruss.android.service;

final class StorageUsageMapper implements b.c.g {
  private final StorageDataService service;

  private StorageUsageMapper(StorageDataService storageDataService) {
    this.service = storageDataService;
  }

  public static b.c.g of(StorageDataService storageDataService) {
    return new StorageUsageMapper(storageDataService);
  }

  @Override
  public Object a(Object object) {
    return this.service.buildStorageInfo((Long) object);
  }
}
