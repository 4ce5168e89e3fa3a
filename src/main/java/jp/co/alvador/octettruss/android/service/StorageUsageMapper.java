/*
 * Implements rx.functions.Func1.call by casting its argument to Long and returning buildStorageInfo from the
 * StorageDataService passed to of.
 */
package jp.co.alvador.octettruss.android.service;

final class StorageUsageMapper implements rx.functions.Func1 {
  private final StorageDataService service;

  private StorageUsageMapper(StorageDataService storageDataService) {
    this.service = storageDataService;
  }

  public static rx.functions.Func1 of(StorageDataService storageDataService) {
    return new StorageUsageMapper(storageDataService);
  }

  @Override
  public Object call(Object object) {
    return this.service.buildStorageInfo((Long) object);
  }
}
