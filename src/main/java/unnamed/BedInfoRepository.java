package unnamed;

import com.melderel.smartbed.entity.v2.AppBedInfo2;

import io.realm.Realm;

public class BedInfoRepository implements BedInfoStore {

  public Realm realm;

  public BedInfoRepository(Realm realm) {
    this.realm = realm;
  }

  @Override
  public void clearAll() {
    realm.g();
    realm.delete(AppBedInfo2.class);
    realm.y();
  }

  @Override
  public void saveInfo(AppBedInfo2 appBedInfo2) {
    realm.g();
    // Deleting every AppBedInfo2 before inserting keeps at most one stored record.
    realm.delete(AppBedInfo2.class);
    realm.T0(appBedInfo2);
    realm.y();
  }

  @Override
  public AppBedInfo2 loadInfo() {
    AppBedInfo2 info = realm.S2(AppBedInfo2.class)
        .r0();
    if (info != null) {
      // Callers get a new plain object built from the stored record, not the stored object itself.
      return copyInfo(info);
    } else {
      return null;
    }
  }

  /**
   * Only the listed fields are copied, so a field added to AppBedInfo2 must be added here too.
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

}
