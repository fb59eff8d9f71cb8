/*
 * Keeps a single AppBedInfo2 record in a Realm supplied by the caller: saving deletes every stored
 * record and writes the given one, loading returns a detached copy of the first record or null,
 * and clearing deletes them all. Each write is its own transaction on that Realm instance, so
 * calls must come from the thread that owns it.
 */
package unnamed;

import com.melderel.smartbed.biz.v2.IAppBedInfo2;
import com.melderel.smartbed.entity.v2.AppBedInfo2;

import io.realm.Realm;

public class BedInfoRepository implements IAppBedInfo2 {

  public Realm realm;

  public BedInfoRepository(Realm realm) {
    this.realm = realm;
  }

  public void clearAll() {
    realm.beginTransaction();
    realm.delete(AppBedInfo2.class);
    realm.commitTransaction();
  }

  public void saveInfo(AppBedInfo2 appBedInfo2) {
    realm.beginTransaction();
    // Delete and copy share one transaction, so once it commits the store holds exactly the new
    // record.
    realm.delete(AppBedInfo2.class);
    realm.copyToRealm(appBedInfo2);
    realm.commitTransaction();
  }

  public AppBedInfo2 loadInfo() {
    AppBedInfo2 info = realm.where(AppBedInfo2.class)
        .findFirst();
    if (info != null) {
      return copyInfo(info);
    } else {
      return null;
    }
  }

  /**
   * Copies the ten listed fields into a new unmanaged object that stays usable after the Realm
   * closes; any field not copied here keeps its default in the result.
   */
  public final AppBedInfo2 copyInfo(AppBedInfo2 appBedInfo2) {
    AppBedInfo2 copyInfo = new AppBedInfo2();
    copyInfo.setDeviceId(appBedInfo2.getDeviceId());
    copyInfo.setBedMode(appBedInfo2.getBedMode());
    copyInfo.setBedType(appBedInfo2.getBedType());
    copyInfo.setAntiSnore(appBedInfo2.getAntiSnore());
    copyInfo.setHardwareVersion(appBedInfo2.getHardwareVersion());
    copyInfo.setSoftwareVersion(appBedInfo2.getSoftwareVersion());
    copyInfo.setIpAddress(appBedInfo2.getIpAddress());
    copyInfo.setDataSwitch(appBedInfo2.getDataSwitch());
    copyInfo.setBestBedTypeId(appBedInfo2.getBestBedTypeId());
    copyInfo.setShareFlag(appBedInfo2.getShareFlag());
    return copyInfo;
  }

  // The names IAppBedInfo2 declares and the names other callers use, all for the three above.
  @Override
  public AppBedInfo2 getAppBedInfo2() {
    return loadInfo();
  }

  @Override
  public void saveAppBedInfo2(AppBedInfo2 appBedInfo2) {
    saveInfo(appBedInfo2);
  }

  @Override
  public void deleteAll() {
    clearAll();
  }

  public AppBedInfo2 getBedInfo() {
    return loadInfo();
  }

  public AppBedInfo2 find() {
    return loadInfo();
  }

  public void save(AppBedInfo2 appBedInfo2) {
    saveInfo(appBedInfo2);
  }

}
