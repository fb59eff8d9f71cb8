package unnamed;

import com.melderel.smartbed.biz.v2.IAppSelectBed2;
import com.melderel.smartbed.entity.v2.AppSelectBed2;

import io.realm.Realm;

/**
 * Stores and loads the selected bed in Realm.
 */
public class SelectedBedStore implements IAppSelectBed2 {

  public Realm realm;

  public SelectedBedStore(Realm realm) {
    this.realm = realm;
  }

  public void clear() {
    realm.beginTransaction();
    realm.delete(AppSelectBed2.class);
    realm.commitTransaction();
  }

  public void save(AppSelectBed2 bed) {
    realm.beginTransaction();
    // Deleting first leaves the new bed as the only stored row, so load can read a single result.
    realm.delete(AppSelectBed2.class);
    realm.copyToRealmOrUpdate(bed);
    realm.commitTransaction();
  }

  public AppSelectBed2 load() {
    AppSelectBed2 bed = realm.where(AppSelectBed2.class).findFirst();
    // Returns a new object holding only device id and bed side; other fields of the stored row are
    // not copied.
    if (bed != null) return copyBed(bed);
    return null;
  }

  /**
   * Copies the device id and bed side of a stored bed into a new AppSelectBed2.
   *
   * @param bed the stored bed
   * @return a copy of the bed
   */
  public final AppSelectBed2 copyBed(AppSelectBed2 bed) {
    AppSelectBed2 copy = new AppSelectBed2();
    copy.setDeviceId(bed.getDeviceId());
    copy.setBedSide(bed.getBedSide());

    return copy;
  }

  // The names IAppSelectBed2 declares and the names other callers use, all for the three above.
  @Override
  public AppSelectBed2 getAppSelectBed2() {
    return load();
  }

  @Override
  public void saveAppSelect2(AppSelectBed2 bed) {
    save(bed);
  }

  @Override
  public void deleteAll() {
    clear();
  }

  public AppSelectBed2 getSelectedBed() {
    return load();
  }

  public AppSelectBed2 find() {
    return load();
  }

  public void saveSelectedBed(AppSelectBed2 bed) {
    save(bed);
  }

}
