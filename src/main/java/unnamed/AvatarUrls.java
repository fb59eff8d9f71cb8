package unnamed;

import com.melderel.smartbed.util.secondhttp.AliClient;

/**
 * Address of a user's avatar picture on the cloud server. The second argument is a cache key
 * (a date or the stored head sign), so a new key makes image loaders fetch the picture again.
 */
public class AvatarUrls {

    public static String buildAvatarUrl(int userId, String sign) {
        return AliClient.getLoadUri(userId, sign);
    }

    public static String avatarUrl(int userId, String sign) {
        return buildAvatarUrl(userId, sign);
    }
}
