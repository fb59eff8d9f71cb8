package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Checks the app's signing certificate against the expected SHA-1 digest ("AA:BB:..."). An unsigned
 * package or any other certificate is invalid.
 */
public class SignatureChecker {

    private final Context context;
    private final String expectedDigest;

    public SignatureChecker(Context context, String expectedDigest) {
        this.context = context;
        this.expectedDigest = expectedDigest;
    }

    public boolean isValid() {
        String actual = getCertificateDigest();
        return actual != null && expectedDigest != null && actual.equalsIgnoreCase(expectedDigest.trim());
    }

    /** SHA-1 of the first signing certificate as colon-separated upper-case hex, or null if none. */
    @SuppressWarnings("deprecation")
    public String getCertificateDigest() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", digest[i] & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
