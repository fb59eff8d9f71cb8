package unnamed;

import java.security.Principal;
import java.util.Map;

import javax.security.auth.Subject;

/**
 * This interface represents the authentication information of a caller.
 */
public interface Authentication {
  /** An authentication context. */
  interface AuthenticatedContext extends Authentication { }

  /**
   * An unauthenticated context.
   * The subject would be set to <code>null</code>.
   * The principal would be set to <code>null</code>.
   * User in role would returns false.
   */
  Authentication UNAUTHENTICATED = new AuthenticatedContext() {
    @Override
    public Subject getSubject() {
      // Callers must handle a null subject.
      return null;
    }

    @Override
    public boolean isUserInRole(String role, AuthInfo authInfo) {
      // This is false for any role and authInfo, including null.
      return false;
    }

    @Override
    public Principal getUserPrincipal() {
      // Callers must handle a null principal.
      return null;
    }

    @Override
    public String toString() {
      // Fixed text for logging.
      return "UNAUTHENTICATED";
    }
  };

  /**
   * Returns the subject representing the caller.
   * @return the subject representing the caller.
   */
  Subject getSubject();

  /**
   * Checks if the user represented by this authentication context is in the role specified.
   * @param role the name of the role to check against this authentication context
   * @param authInfo principal and auth information
   * @return {@code true} iff the user is in role specified, {@code false} otherwise
   *          (unauthenticated can not be in any role).
   */
  boolean isUserInRole(String role, AuthInfo authInfo);

  /**
   * Returns the {@link Principal} representing the caller.
   *
   * @return the principal representing the caller.
   */
  Principal getUserPrincipal();

  /** This interface represents someone's credential */
  interface AuthInfo {
    /** The principal name */
    String getName();

    /** The principal auth token */
    String getToken();

    /** The principal named attributes. */
    Map<String, String> getAttributes();
  }
}
