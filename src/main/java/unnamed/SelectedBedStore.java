package unnamed;

import com.melderel.smartbed.entity.v2.AppSelectBed2;

import io.realm.Realm;

/**
 * Stores and loads the selected bed in Realm.
 */
public class SelectedBedStore implements BedSelectStore {

  public Realm realm;

  public SelectedBedStore(Realm realm) {
    this.realm = realm;
  }

  @Override
  public void clear() {
    realm.g();
    realm.delete(AppSelectBed2.class);
    realm.y();
  }

  @Override
  public void save(AppSelectBed2 bed) {
    realm.g();
    // Deleting first leaves the new bed as the only stored row, so load can read a single result.
    realm.delete(AppSelectBed2.class);
    realm.V0(bed);
    realm.y();
  }

  @Override
  public AppSelectBed2 load() {
    AppSelectBed2 bed = realm.S2(AppSelectBed2.class).r0();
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

}
