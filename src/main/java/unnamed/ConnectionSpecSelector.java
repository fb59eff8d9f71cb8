/*
 * Tries a list of TLS connection specs one after another across connection attempts.
 * selectConnectionSpec takes the first spec from nextSpecIndex onward that the socket accepts,
 * moves the index past it and applies it through TlsPlatform. After a failed attempt, shouldRetry
 * marks later selections as fallbacks. It decides from the exception type and from whether any
 * later compatible spec remains. Calls alternate: select, connect, then on failure shouldRetry
 * before selecting again.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

/** Handles issues that occurred when trying to find an acceptable connection spec for a socket. */
public final class ConnectionSpecSelector {

  public final List<ConnectionSpec> connectionSpecs;
  /**
   * Only ever grows, so each spec is offered at most once for the lifetime of this selector.
   */
  public int nextSpecIndex = 0;
  public boolean isFallback;
  public boolean tlsCompatible;

  public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
    this.connectionSpecs = connectionSpecs;
  }

  public ConnectionSpec selectConnectionSpec(SSLSocket socket) throws IOException {
    ConnectionSpec tlsConfiguration = null;
    for (int i = nextSpecIndex, size = connectionSpecs.size(); i < size; i++) {
      ConnectionSpec connectionSpec = connectionSpecs.get(i);
      if (connectionSpec.isCompatible(socket)) {
        tlsConfiguration = connectionSpec;
        nextSpecIndex = i + 1;
        break;
      }
    }

    if (tlsConfiguration == null) {
      throw new UnknownServiceException(
          "Unable to find acceptable protocols. isFallback=" + isFallback
              + ", modes=" + connectionSpecs
              + ", supported protocols=" + Arrays.toString(socket.getEnabledProtocols()));
    }

    // Computed after the index has moved, so it reports whether a spec after the chosen one could
    // still be used. shouldRetry refuses when it is false.
    tlsCompatible = hasCompatibleSpec(socket);

    TlsPlatform.platform.configureSecureSocket(tlsConfiguration, socket, isFallback);

    return tlsConfiguration;
  }

  /** Returns true if the socket connection should be retried. */
  public boolean shouldRetry(IOException e) {
    // Set before any check, so the next selection is a fallback even when this failure is not
    // retried.
    isFallback = true;

    if (!tlsCompatible) {
      return false;
    }

    if (e instanceof ProtocolException) return false;

    if (e instanceof InterruptedIOException) return false;

    if (e instanceof SSLHandshakeException) {
      // A certificate problem during the handshake is not retried.
      if (e.getCause() instanceof CertificateException) {
        return false;
      }
    }
    if (e instanceof SSLPeerUnverifiedException) {
      return false;
    }
    // Handshake failures without a certificate cause reach this line, count as SSLException and
    // are retried.
    return e instanceof SSLProtocolException || e instanceof SSLException;
  }

  /** Returns true if any future {@link #selectConnectionSpec} call can be successful. */
  public final boolean hasCompatibleSpec(SSLSocket socket) {
    for (int i = nextSpecIndex, size = connectionSpecs.size(); i < size; i++) {
      if (connectionSpecs.get(i).isCompatible(socket)) {
        return true;
      }
    }
    return false;
  }
}
