package unnamed;

import java.security.cert.X509Certificate;

/**
 * Declares one operation that turns an X509Certificate into another X509Certificate.
 */
public interface CertificateTransformer {
    X509Certificate cleanCertificate(X509Certificate x);
}
